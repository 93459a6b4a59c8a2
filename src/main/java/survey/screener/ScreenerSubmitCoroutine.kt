/*
 * Sends a survey's screener answers to the API and reports the outcome. The payload keeps only the
 * SurveyQuestion entries of answers. It then clears loading, posts the result, and tracks an error
 * event on null or a completed event whose Passed flag is true only for a Live survey.
 */
package survey.screener

import app.api.CompleteSurveyScreenersPayload
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.model2.Survey
import app.model2.SurveyQuestion
import app.model2.SurveyStatus
import unnamed.ApiClient

class ScreenerSubmitCoroutine(
    private val survey: Survey,
    private val answers: List<*>,
    private val viewModel: ScreenerViewModel
) {

    suspend fun invokeSuspend() {
        val payload = CompleteSurveyScreenersPayload(
            sweepstakeSurveyId = survey.firestoreId,
            screenerQuestionsWithResponses = answers.filterIsInstance<SurveyQuestion>(),
            surgeMode = survey.hasOldUserEarnings
        )
        println("The payload is ${payload.toJson()}")

        val result = ApiClient.completeSurveyScreeners(payload)
        // Loading is cleared before the result is posted, whether or not the call returned a
        // result.
        viewModel.loading.postValue(false)
        viewModel.result.postValue(result)

        if (result == null) {
            ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.SurveyScreenerError, survey.toMap())
        } else {
            ProtoEnumMap.getSharedOptions().trackEvent(
                AnalyticsEvent.SurveyScreenerCompleted,
                survey.toMap() + mapOf(Pair("Passed", result.survey.surveyState == SurveyStatus.Live))
            )
        }
    }
}
