/*
 * Reports why a user left a sweepstake survey, sending the reason's value with the survey id.
 */
package app.api

import app.core2.JsonConvertible
import app.model2.ExitReason

data class ExitSurveyPayload(
    val reason: ExitReason,
    val sweepstakeSurveyId: String,
) : JsonConvertible {
    override fun toJson(): Map<String, Any?> = mapOf(
        "reason" to reason.value,
        "sweepstakeSurveyId" to sweepstakeSurveyId,
    )
}
