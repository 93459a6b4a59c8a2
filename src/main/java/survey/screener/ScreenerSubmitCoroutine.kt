package survey.screener

import app.api.CompleteSurveyScreenersPayload
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.model2.Survey
import app.model2.SurveyStatus
import unnamed.ApiClient

class ScreenerSubmitCoroutine(
    private val survey: Survey,
    private val answers: List<*>,
    private val viewModel: ScreenerViewModel
) {

    /**
     * Both results go out through postValue, so this can run off the main thread.
     */
    suspend fun invokeSuspend() {
        val payload = CompleteSurveyScreenersPayload(
            surveyId = survey.id,
            answers = answers,
            isOldUser = survey.isOldUser()
        )
        println("The payload is ${payload.toJson()}")

        val result = ApiClient.completeSurveyScreeners(payload)
        // Loading is cleared before the result is posted, so it also ends when the call returns
        // null.
        viewModel.loading.postValue(false)
        viewModel.result.postValue(result)

        if (result == null) {
            // A null result is tracked as an error.
            ProtoEnumMap.getSharedOptions().track(AnalyticsEvent.SurveyScreenerError, survey.analyticsProperties())
        } else {
            // Passed is true only when the screener status is Live.
            ProtoEnumMap.getSharedOptions().track(
                AnalyticsEvent.SurveyScreenerCompleted,
                survey.analyticsProperties() + mapOf(Pair("Passed", result.screener.status == SurveyStatus.Live))
            )
        }
    }
}
