package app.model2

import app.core2.JsonConvertible

/** One way to cash out (PayPal or a gift card), with the amount it pays out in cents. */
data class CashoutOption(
    val type: String,
    val name: String,
    val amount: Int,
    val imageUrl: String,
    val recentCashoutCount: Int,
) : JsonConvertible {
    override fun toJson(): Map<String, Any?> = mapOf(
        "type" to type,
        "name" to name,
        "amount" to amount,
        "imageUrl" to imageUrl,
        "recentCashoutCount" to recentCashoutCount,
    )
}
