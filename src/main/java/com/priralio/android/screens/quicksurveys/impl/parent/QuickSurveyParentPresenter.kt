/*
 * Drives a quick survey from intro through questions to completion. Every assignment to state
 * renders itself on the view, so most methods only move between states. attach must run first: it
 * stores the view and presentation and sets the first state. Submit and onSkip hand work to the
 * interactor, whose callbacks finish the flow or show an error. clear drops the view, so view
 * calls from late callbacks do nothing.
 */
package com.priralio.android.screens.quicksurveys.impl.parent

import androidx.annotation.Keep

import com.priralio.android.screens.quicksurveys.QuickSurveyParentContract
import com.priralio.android.screens.quicksurveys.QuickSurveyParentContract.Error
import com.priralio.android.screens.quicksurveys.QuickSurveyParentContract.View
import com.priralio.android.screens.surveys.models.LiveQuickSurveyPresentation
import com.priralio.android.ui.questions.models.answers.Answer
import com.priralio.android.ui.questions.models.answers.MultiSelectAnswerInput
import com.priralio.android.ui.questions.models.answers.TextAnswerInput
import com.priralio.android.ui.questions.models.questions.Question

import common.core.app.domain.Converter as AsyncMapper
import app.shared.common.data.analytics.AnalyticsManager
import app.base.core.screens.quicksurvey.IntroListener.Action as QuickSurveyAction
import app.mobile.base.ui.questions.AnswerValidator.ValidationResult as AnswerValidationResult
import com.priralio.android.core.ResultCallback as LambdaCallback

import javax.inject.Inject

class QuickSurveyParentPresenter @Inject constructor(private val analyticsManager: AnalyticsManager,
                                                     private val interactor: QuickSurveyParentContract.Interactor,
                                                     private val inputQuestionToComponentQuestion: AsyncMapper<LiveQuickSurveyPresentation.Question.InputQuestion, Question>) : QuickSurveyParentContract.Presenter {

  private var answers: List<Answer>? = null
  private var view: View? = null
  private var presentation: LiveQuickSurveyPresentation? = null
  // Each new state is rendered on the view right away.
  private var state: State = State.IdleState
    set(value) {
      // The field is set before rendering, even when no presentation is attached and NO_DATA is
      // shown instead.
      field = value
      withPresentation { presentation ->
        when (value) {
          is State.Questions -> view?.showQuestions(value.questions)
          is State.Complete -> {
            answers = value.answers
            view?.showComplete(presentation.complete)
          }
          State.IdleState, State.ActiveState -> view?.showIntro(presentation.intro, presentation.id)
          // A failed screener shows only the loading indicator, not the intro.
          State.FailedScreenerState -> view?.showLoading()
        }
      }
    }

  override fun attach(view: View, presentation: LiveQuickSurveyPresentation) {
    this.view = view
    this.presentation = presentation
    // The view and presentation must already be stored here because the setter renders from both:
    // a FAILED_SCREENER presentation shows loading, and any other shows the intro.
    state = if (presentation.state == LiveQuickSurveyPresentation.State.FAILED_SCREENER)
    State.FailedScreenerState else State.ActiveState
    analyticsManager.trackQuickSurveyViewed(presentation.source)
  }

  override fun onAction(type: QuickSurveyAction) {
    withPresentation { presentation ->
      when (type) {
        // The conversion is asynchronous; success enters Questions and renders them, failure shows
        // BAD_DATA.
        QuickSurveyAction.Begin -> inputQuestionToComponentQuestion.convert(presentation.questions, LambdaCallback({ state = State.Questions(it) }) { view?.showError(Error.BAD_DATA) })
        QuickSurveyAction.Finish -> analyticsManager.trackQuickSurveyFinished(presentation.source).also { view?.onFinished(true) }
        // Works only after answers arrive through onAnswersSubmitted, otherwise NO_DATA is shown;
        // success finishes as completed, failure shows COULD_NOT_COMPLETE.
        QuickSurveyAction.Submit -> {
          (state as? State.Complete)
            ?.let { completeState ->
              view?.showExitPrompt()
              interactor.submitSurvey(presentation.id, completeState.answers, presentation.getAllQuestions(), presentation.templateId, LambdaCallback({ view?.hideLoading(); view?.onFinished(true) }) { view?.hideLoading(); view?.showError(Error.COULD_NOT_COMPLETE)
              })
            }
          ?: run { view?.showError(Error.NO_DATA) }
        }
        else -> Unit
      }
    }
  }

  override fun onAnswersSubmitted(answers: List<Answer>) {
    // Entering Complete renders the completion screen and keeps these answers for a later Submit.
    state = State.Complete(answers)
    analyticsManager.trackQuickSurveyAnswered(presentation?.source)
  }

  override fun clear() {
    view?.hideLoading()
    view?.dismiss()
    view = null
    interactor.clear()
  }

  override fun onBackPressed() {
    // Back is ignored once answers are complete; otherwise it acts like close.
    if (state is State.Complete) return
    onClose()
  }

  override fun validateAnswer(answer: Answer, completed: Boolean): AnswerValidationResult {
    return answer.input.let { answerInput ->
      when (answerInput) {
        is TextAnswerInput -> {
          // Needs an attached presentation holding a FreeResponse question with this id. With
          // minCharCount 10, seven characters give Unfinished and ten give Valid.
          val question = presentation!!.questions.first { it.id == answer.question.id }
          val frQuestion = question as LiveQuickSurveyPresentation.Question.InputQuestion.FreeResponse
          when {
            answerInput.text.length < frQuestion.minCharCount -> AnswerValidationResult.Invalid.Unfinished
            else -> AnswerValidationResult.Valid
          }
        }
        is MultiSelectAnswerInput -> {
          // An empty selection is unfinished; any other input type passes.
          when (answerInput.selectedOptions.isEmpty()) {
            true -> AnswerValidationResult.Invalid.Unfinished
            else -> AnswerValidationResult.Valid
          }
        }
        else -> AnswerValidationResult.Valid
      }
    }
  }

  override fun onClose() {
    view?.showSubmitting()
  }

  override fun onSkip() {
    // Needs an attached presentation; a successful exit tracks analytics and finishes as not
    // completed.
    view?.showExitPrompt()
    interactor.exitSurvey(presentation!!.id, LambdaCallback({
      analyticsManager.trackQuickSurveyExited(presentation?.source)
      view?.hideLoading()
      view?.onFinished(false)
    }) {
      view?.hideLoading()
      view?.showError(Error.COULD_NOT_EXIT)
    })
  }

  override fun onCancel() {
    view?.dismiss()
  }

  private fun withPresentation(operation: (LiveQuickSurveyPresentation) -> Unit) {
    // Runs the operation only when a presentation is attached; otherwise NO_DATA is shown.
    presentation?.let(operation) ?: run { view?.showError(Error.NO_DATA) }
  }

  sealed class State {
    @Keep data class Questions(val questions: List<Question>) : State()
    @Keep data class Complete(val answers: List<Answer>) : State()
    /**
     * IdleState is the initial value, and the setter does not run for it, so nothing renders until
     * attach.
     */
    object IdleState : State()
    object ActiveState : State()
    object FailedScreenerState : State()
  }
}
