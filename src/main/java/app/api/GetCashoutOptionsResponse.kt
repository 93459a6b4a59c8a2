/*
 * Untyped cashout lists, an optional PayPal URL and the SMS-verification flag.
 */
package app.api

data class GetCashoutOptionsResponse(
    val popularCashoutModels: List<Any>,
    val allCashoutModels: List<Any>,
    val pendingCashouts: List<Any>,
    val paypalURL: String?,
    val smsVerified: Boolean
)
