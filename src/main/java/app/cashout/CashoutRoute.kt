package app.cashout

/** Where the cashout screen sends the user next. */
abstract class CashoutRoute
