/*
 * Parses a screener survey's topic and an ordered question-to-answer map from JSON.
 */
package app.api

import org.json.JSONObject
import java.util.LinkedHashMap

class ScreenerSurvey(json: JSONObject) {
    val topic: String = json.optString("topic", "")
    val questions: Map<String, String>

    init {
        val arr = json.optJSONArray("questions")
        // Non-object entries are skipped and missing answers become empty; a repeated question
        // keeps its first position but takes the later answer.
        val map = LinkedHashMap<String, String>()
        if (arr != null) {
            for (i in 0 until arr.length()) {
                val question = arr.optJSONObject(i) ?: continue
                val questionText = question.optString("question") ?: continue
                val answer = question.optString("answer", "")
                map.put(questionText, answer)
            }
        }
        questions = map
    }
}
