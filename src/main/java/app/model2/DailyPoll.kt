/*
 * Holds one daily poll and turns it into a string-keyed map through JsonConvertible. Only
 * responseText is mutable, so it can be filled in after the poll is built.
 */
package app.model2

import app.core2.JsonConvertible

data class DailyPoll(
    val dailyPollId: String,
    val onboarding: Boolean,
    val questionText: String,
    val responseObjectsOrdered: List<DailyPollResponseOption>,
    val roundedVoteCount: String,
    val timeRemaining: String,
    val userEarningsCents: Int,
    var responseText: String?,
    val showAd: Boolean,
    val thresholdDollars: List<Any?>) : JsonConvertible {

    val hasResponseText get() = responseText != null

    /**
     * The ordered response options are left out of this map. A null responseText is written as
     * "NOT_SET", so that key never holds null.
     */
    override fun toJson(): Map<String, Any?> {
        return mapOf(
            "dailyPollId" to dailyPollId,
            "questionText" to questionText,
            "responseText" to (responseText ?: "NOT_SET"),
            "roundedVoteCount" to roundedVoteCount,
            "timeRemaining" to timeRemaining,
            "userEarningsCents" to userEarningsCents,
            "onboarding" to onboarding,
            "showAd" to showAd,
            "thresholdDollars" to thresholdDollars)
    }
}
