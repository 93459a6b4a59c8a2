/*
 * Builds the topic list from JSON and drops entries that fail to parse.
 */
package app.api

import org.json.JSONObject

class GetTopicsResponse(jsonObject: JSONObject) {
    /**
     * If the "topics" array is missing, the result is an empty list rather than null.
     */
    val topics: List<ScreenerSurvey> = jsonObject.optJSONArray("topics")?.let { topics ->
        (0 until topics.length()).mapNotNull { i ->
            try {
                ScreenerSurvey(topics.optJSONObject(i))
            } catch (e: Exception) {
                // Any exception from the constructor is printed, and that index is then skipped by
                // mapNotNull.
                println("‼️‼️Error parsing Topic: " + e.message)
                null
            }
        }
    } ?: listOf()
}
