/*
 * Request body naming a daily poll and the text answer given to it, both sent as strings.
 */
package app.api

import app.core2.JsonConvertible

data class CompleteDailyPollPayload(
    val dailyPollId: String,
    val responseText: String,
) : JsonConvertible {
    override fun toJson(): Map<String, Any?> = mapOf(
        "dailyPollId" to dailyPollId,
        "responseText" to responseText,
    )
}
