/*
 * Data the reward screen shows after a successful cashout request.
 */
package app.cashout

data class CashoutRewardScreenState (
    val text: String,
    val amountCents: Int,
    val email: String,
    val isPayPal: Boolean,
    val smsVerified: Boolean = true,
    val feeCents: Int,
)
