/*
 * Request body sending a survey's screener questions with their responses, plus a surge-mode flag.
 */
package app.api

import app.core2.JsonConvertible
import app.model2.SurveyQuestion

data class CompleteSurveyScreenersPayload(
    val sweepstakeSurveyId: String,
    val screenerQuestionsWithResponses: List<SurveyQuestion>,
    val surgeMode: Boolean,
) : JsonConvertible {
    /**
     * Each question is converted eagerly with toJson. If any one of them throws, the whole list is
     * sent as the raw question objects instead, so the result never mixes converted and
     * unconverted entries.
     */
    override fun toJson(): Map<String, Any?> {
        return try {
            mapOf(
                "sweepstakeSurveyId" to sweepstakeSurveyId,
                "screenerQuestionsWithResponses" to screenerQuestionsWithResponses.map { it.toJson() },
                "surgeMode" to surgeMode,
            )
        } catch (_: Exception) {
            // Fall back to the raw question objects if they cannot be serialized
            mapOf(
                "sweepstakeSurveyId" to sweepstakeSurveyId,
                "screenerQuestionsWithResponses" to screenerQuestionsWithResponses,
                "surgeMode" to surgeMode,
            )
        }
    }
}
