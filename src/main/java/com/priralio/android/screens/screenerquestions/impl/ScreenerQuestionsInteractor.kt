package com.priralio.android.screens.screenerquestions.impl

import com.priralio.android.core.NetworkClient
import com.priralio.android.core.ResultCallback
import com.priralio.android.core.ResultListener
import com.priralio.android.models.SurveyQuestionModel
import com.priralio.android.models.request.CompleteQuickSurveyScreenerRequest
import com.priralio.android.models.request.CompleteSweepstakeScreenerRequest
import com.priralio.android.models.response.FetchLiveSurveysResponse
import com.priralio.android.screens.screenerquestions.ScreenerQuestionsContract
import com.priralio.android.screens.surveys.impl.toPresentation
import com.priralio.android.screens.surveys.impl.withResponses
import com.priralio.android.screens.surveys.models.LiveQuickSurveyPresentation.Question.InputQuestion
import com.priralio.android.ui.questions.models.answers.Answer
import common.core.app.features.surveys.models.SurveyPresentation
import javax.inject.Inject

/**
 * Sends the screener answers; the server answers with the survey as it now stands for this user.
 */
class ScreenerQuestionsInteractor @Inject constructor(private val network: NetworkClient) :
    ScreenerQuestionsContract.SurveySubmitter, ScreenerQuestionsContract.SurveyFetcher {

    override fun submitSweepstakesSurvey(
        id: String, answers: List<Answer>, questions: List<InputQuestion>, listener: ResultListener<SurveyPresentation>
    ) = fetchSweepstakes(id, questions.withResponses(answers), ResultCallback({ listener.onSuccess(it.toPresentation()) },
        listener::onFailure))

    override fun submitQuickSurvey(
        id: String, answers: List<Answer>, questions: List<InputQuestion>, listener: ResultListener<SurveyPresentation>
    ) = fetchQuickSurvey(id, questions.withResponses(answers), ResultCallback({ listener.onSuccess(it.toPresentation()) },
        listener::onFailure))

    override fun fetchQuickSurvey(
        id: String, responses: List<SurveyQuestionModel>, listener: ResultListener<FetchLiveSurveysResponse.QuickSurvey>
    ) = network.call("completeQuickSurveyScreener", CompleteQuickSurveyScreenerRequest(id, responses),
        FetchLiveSurveysResponse.QuickSurvey::class.java, listener)

    override fun fetchSweepstakes(
        id: String, responses: List<SurveyQuestionModel>, listener: ResultListener<FetchLiveSurveysResponse.SweepstakeSurveys>
    ) = network.call("completeSweepstakeScreener", CompleteSweepstakeScreenerRequest(id, responses),
        FetchLiveSurveysResponse.SweepstakeSurveys::class.java, listener)

    override fun clear() = Unit
}
