/*
 * Reports a survey exit to the API with its reason and sweepstake survey id, then stores the
 * response on the survey view model. After that it emits an exit event and resets state. It logs
 * an analytics event only if currentSurvey is still non-null after that reset.
 */
package offerwall

import app.api.ExitSurveyPayload
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.model2.ExitReason
import unnamed.ApiClient

class SurveyExitReporter(
    private val reason: ExitReason,
    private val id: String,
    private val vm: SurveyViewModel
) {
    suspend operator fun invoke() {
        val payload = ExitSurveyPayload(reason, sweepstakeSurveyId = id)
        val response = ApiClient.exitSurvey(payload)
        vm.responses.value = response
        vm.exitEvents.trySend(NoneState.INSTANCE)
        vm.resetState()
        vm.currentSurvey.value?.let { s ->
            ProtoEnumMap.getSharedOptions().trackEvent(
                AnalyticsEvent.SurveyUserExited,
                s.toMap() + mapOf("Reason" to reason.name)
            )
        }
    }
}
