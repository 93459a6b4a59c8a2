/*
 * Wraps the survey returned after screeners, nesting it in its toMap form.
 */
package app.api

import app.core2.JsonConvertible
import app.model2.Survey

data class CompleteSurveyScreenersResponse(
    val survey: Survey,
) : JsonConvertible {
    override fun toJson(): Map<String, Any?> = mapOf(
        "survey" to survey.toMap(),
    )
}
