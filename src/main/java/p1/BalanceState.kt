package p1

/** The user's balance as the cashout screen last loaded it. */
class BalanceState(@JvmField val balanceCents: Int)
