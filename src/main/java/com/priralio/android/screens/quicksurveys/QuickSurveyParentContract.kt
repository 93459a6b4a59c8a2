/*
 * Declares the parent quick survey flow. The View shows the intro, questions, completion, errors
 * and loading. The Presenter gets the presentation on attach and reacts to intro actions,
 * submitted answers, and back, close, skip and cancel input. The Interactor submits answers
 * together with their questions, or exits. The Completer works on ready SurveyQuestionModel
 * responses. Async results return through a ResultListener.
 */
package com.priralio.android.screens.quicksurveys

import androidx.annotation.Keep

import com.priralio.android.models.SurveyQuestionModel
import com.priralio.android.models.response.HandleQuickSurveyResponse
import com.priralio.android.screens.surveys.models.LiveQuickSurveyPresentation
import com.priralio.android.ui.questions.models.answers.Answer
import com.priralio.android.ui.questions.models.questions.Question

import com.priralio.android.core.ResultListener as Callback
import app.base.core.screens.quicksurvey.IntroListener.Action as QuickSurveyAction
import app.mobile.base.ui.questions.AnswerValidator.ValidationResult as AnswerValidationResult

interface QuickSurveyParentContract {

  interface Completer {
    fun submitResponses(id: String, responses: List<SurveyQuestionModel>, templateId: String, listener: Callback<HandleQuickSurveyResponse>)
    fun cancelSurvey(id: String, listener: Callback<Unit>)
    fun clear()
  }

  interface Interactor {
    fun submitSurvey(id: String, answers: List<Answer>, questions: List<LiveQuickSurveyPresentation.Question>, templateId: String, listener: Callback<HandleQuickSurveyResponse>)
    fun exitSurvey(id: String, listener: Callback<Unit>)
    fun clear()
  }

  interface View {
    fun showIntro(presentation: LiveQuickSurveyPresentation.Question.Intro, id: String)
    fun showQuestions(questions: List<Question>)
    fun showComplete(presentation: LiveQuickSurveyPresentation.Question.Complete)
    fun showError(error: Error)
    fun showLoading()
    fun hideLoading()
    fun showExitPrompt()
    /**
     * The presenter in this document passes true after a finish or a successful submit, and false
     * after a successful skip.
     */
    fun onFinished(didComplete: Boolean)
    fun showSubmitting()
    fun dismiss()
  }

  interface Presenter {
    fun attach(view: View, presentation: LiveQuickSurveyPresentation)
    fun onAction(type: QuickSurveyAction)
    fun onAnswersSubmitted(answers: List<Answer>)
    fun clear()
    fun onBackPressed()
    fun validateAnswer(answer: Answer, completed: Boolean): AnswerValidationResult
    fun onClose()
    fun onSkip()
    fun onCancel()
  }

  /**
   * Shown through View.showError: the presenter uses NO_DATA when no presentation is attached or
   * no answers exist, BAD_DATA when question conversion fails, COULD_NOT_COMPLETE when submitting
   * fails and COULD_NOT_EXIT when exiting fails.
   */
  @Keep
  enum class Error {
    NO_DATA, BAD_DATA, COULD_NOT_COMPLETE, COULD_NOT_EXIT
  }
}
