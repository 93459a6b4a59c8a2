/*
 * Referral screen data, converted to a map with keys that match the property names.
 */
package app.api

import app.core2.JsonConvertible

data class GetReferralResponse(
    val helpURL: String,
    val imageURL: String,
    val referralCode: String,
    val referralCount: Int,
    val referralEarningsCents: Int,
    val referralEmail: String?,
    val referralSteps: List<Any>,
    val smsVerified: Boolean,
    val userEarningsCents: Int
) : JsonConvertible {
    /**
     * Every value passes through unchanged except referralEmail, where null becomes the literal
     * "NOT_SET". This keeps the key present with a string value. referralSteps is placed in the
     * map as the same list.
     */
    override fun toJson() = mapOf(
        "helpURL" to helpURL,
        "imageURL" to imageURL,
        "referralCode" to referralCode,
        "referralCount" to referralCount,
        "referralEarningsCents" to referralEarningsCents,
        "referralEmail" to (referralEmail ?: "NOT_SET"),
        "referralSteps" to referralSteps,
        "smsVerified" to smsVerified,
        "userEarningsCents" to userEarningsCents
    )
}
