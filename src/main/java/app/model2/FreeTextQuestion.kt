package app.model2

import org.json.JSONObject

/** A question answered in the user's own words. */
class FreeTextQuestion(json: JSONObject) : SurveyQuestion(json) {
    var response: String? = if (json.isNull("response")) null else json.optString("response").takeIf { it.isNotEmpty() }

    override fun toJson(): Map<String, Any?> =
        mapOf("format" to format.value, "questionText" to questionText, "response" to response)
}
