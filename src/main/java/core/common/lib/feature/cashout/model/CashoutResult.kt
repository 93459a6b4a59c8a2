package core.common.lib.feature.cashout.model

/**
 * What the server said to a cash-out request.
 */
data class CashoutResult(val success: Boolean, val message: String)
