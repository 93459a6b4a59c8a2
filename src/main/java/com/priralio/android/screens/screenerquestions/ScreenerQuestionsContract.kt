/*
 * Defines the screener-questions screen as a view, a presenter, a submitter and a fetcher. The
 * presenter receives a survey presentation, tells the view which questions, loading states and
 * errors to show, and passes the finished answers to the submitter. The submitter reports the next
 * survey back through a result listener. The fetcher loads a quick survey or sweepstakes by id,
 * given earlier responses.
 */
package com.priralio.android.screens.screenerquestions

import androidx.annotation.Keep
import com.priralio.android.models.SurveyQuestionModel
import com.priralio.android.models.response.FetchLiveSurveysResponse
import com.priralio.android.screens.surveys.models.LiveQuickSurveyPresentation
import com.priralio.android.ui.questions.models.answers.Answer
import com.priralio.android.ui.questions.models.questions.Question
import com.priralio.android.core.ResultListener as Callback
import common.core.app.features.surveys.models.SurveyPresentation
import app.mobile.base.ui.questions.AnswerValidator.ValidationResult

interface ScreenerQuestionsContract {

    /**
     * Codes the presenter passes to showError: NO_DATA when no presentation is attached, BAD_DATA
     * when question conversion fails, COULD_NOT_COMPLETE when submission fails.
     */
    @Keep
    enum class Error {
        NO_DATA,
        BAD_DATA,
        COULD_NOT_COMPLETE,
    }

    interface View {
        fun showLoading()
        /**
         * The presenter's clearSurvey sends null here.
         */
        fun showSurvey(finalSurvey: SurveyPresentation?)
        fun dismiss()
        fun hideLoading()
        fun showSubmitting()
        fun showError(error: Error)
        fun showQuestions(questions: List<Question>)
    }

    interface Presenter {
        fun attach(view: ScreenerQuestionsContract.View, presentation: SurveyPresentation)
        fun complete(answers: List<Answer>)
        fun trackComplete()
        /**
         * Returns false, and tracks nothing, once answers have been completed.
         */
        fun trackStarted(): Boolean
        fun onDismiss()
        fun startLoading()
        /**
         * Returns Valid or Invalid.Unfinished, depending on the answer's input type.
         */
        fun validateAnswer(answer: Answer, completed: Boolean): ValidationResult
        fun clear()
        fun clearSurvey()
    }

    /**
     * Each submit call takes the answers together with the screener questions they answer, and the
     * listener receives the resulting survey presentation.
     */
    interface SurveySubmitter {
        fun submitSweepstakesSurvey(
            id: String,
            answers: List<Answer>,
            questions: List<LiveQuickSurveyPresentation.Question.InputQuestion>,
            listener: Callback<SurveyPresentation>
        )

        fun submitQuickSurvey(
            id: String,
            answers: List<Answer>,
            questions: List<LiveQuickSurveyPresentation.Question.InputQuestion>,
            listener: Callback<SurveyPresentation>
        )

        /**
         * The presenter calls this from its own clear, after it has dropped the view.
         */
        fun clear()
    }

    interface SurveyFetcher {
        fun fetchQuickSurvey(
            id: String,
            responses: List<SurveyQuestionModel>,
            listener: Callback<FetchLiveSurveysResponse.QuickSurvey>
        )

        fun fetchSweepstakes(
            id: String,
            responses: List<SurveyQuestionModel>,
            listener: Callback<FetchLiveSurveysResponse.SweepstakeSurveys>
        )

        fun clear()
    }
}
