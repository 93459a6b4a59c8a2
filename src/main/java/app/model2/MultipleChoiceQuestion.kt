package app.model2

import org.json.JSONObject

/** A question answered by picking one of its options. */
class MultipleChoiceQuestion(json: JSONObject) : SurveyQuestion(json) {
    val responseOptions: List<String> =
        json.optJSONArray("responseOptions")?.let { options -> List(options.length()) { options.getString(it) } } ?: emptyList()
    var response: String? = if (json.isNull("response")) null else json.optString("response").takeIf { it.isNotEmpty() }

    override fun toJson(): Map<String, Any?> = mapOf(
        "format" to format.value,
        "questionText" to questionText,
        "responseOptions" to responseOptions,
        "response" to response,
    )
}
