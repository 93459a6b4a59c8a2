/*
 * Profile response that flattens its stats and settings into one map through JsonConvertible.
 */
package app.api

import app.model2.NotificationFrequency
import app.model2.ProfileStat
import app.core2.JsonConvertible

data class GetProfileResponse(
    val profileStats: List<ProfileStat>,
    val memberSince: String,
    val notificationFrequency: NotificationFrequency,
    val smsVerified: Boolean?,
    val locationEarningsCents: Int
) : JsonConvertible {
    /**
     * Each stat label has its newlines replaced by spaces; duplicate labels keep the last value,
     * and the fixed keys added afterward override any stat with the same label. A null smsVerified
     * becomes false.
     */
    override fun toJson() = profileStats.associate { it.label.replace("\n", " ") to it.value.toString() } + mapOf(
            "memberSince" to memberSince,
            "notificationPreferences" to notificationFrequency.value.toString(),
            "smsVerified" to (smsVerified ?: false),
            "locationEarningsCents" to locationEarningsCents
        )
}
