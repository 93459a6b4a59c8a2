/*
 * Runs the screener screen as a small state machine. attach stores the view and presentation, then
 * converts the screener questions; on success the Questions state makes the view show them.
 * complete moves to the Complete state, which shows submitting and sends the answers to the
 * sweepstakes or quick-survey submit call, chosen by presentation type. The result reaches the
 * view as a survey or as COULD_NOT_COMPLETE. While no presentation is held, a state change shows
 * NO_DATA instead. clear drops the view, so later callbacks reach nothing.
 */
package com.priralio.android.screens.screenerquestions.impl

import androidx.annotation.Keep
import com.priralio.android.screens.screenerquestions.ScreenerQuestionsContract.Error.COULD_NOT_COMPLETE
import com.priralio.android.screens.screenerquestions.ScreenerQuestionsContract.Error.NO_DATA
import com.priralio.android.screens.screenerquestions.ScreenerQuestionsContract.Presenter
import com.priralio.android.screens.screenerquestions.ScreenerQuestionsContract.SurveySubmitter
import com.priralio.android.screens.screenerquestions.ScreenerQuestionsContract.View
import com.priralio.android.screens.surveys.models.LiveQuickSurveyPresentation
import com.priralio.android.screens.surveys.models.LiveQuickSurveyPresentation.Question.InputQuestion
import com.priralio.android.screens.surveys.models.LiveQuickSurveyPresentation.Question.InputQuestion.FreeResponse
import com.priralio.android.screens.surveys.models.SweepstakesSurveyPresentation
import com.priralio.android.ui.questions.models.answers.Answer
import com.priralio.android.ui.questions.models.answers.MultiSelectAnswerInput
import com.priralio.android.ui.questions.models.answers.TextAnswerInput
import com.priralio.android.ui.questions.models.questions.Question
import common.core.app.domain.Converter
import app.shared.common.data.analytics.AnalyticsManager
import common.core.app.features.surveys.models.SurveyPresentation
import app.mobile.base.ui.questions.AnswerValidator.ValidationResult as Status
import com.priralio.android.core.ResultCallback as LambdaCallback
import javax.inject.Inject

internal class ScreenerQuestionsPresenter @Inject constructor(
    private val interactor: SurveySubmitter,
    private val questionConverter: Converter<InputQuestion, Question>,
    private val analyticsManager: AnalyticsManager,
) : Presenter {

    /**
     * Null until attach, and kept after clear.
     */
    private var presentation: SurveyPresentation? = null
    /**
     * Set to null by clear; the safe calls then drop any late results.
     */
    private var view: View? = null
    /**
     * Read by trackStarted to skip tracking after completion.
     */
    private var state: State = State.Idle

    /**
     * Expects attach to have run with either a sweepstakes or a live quick survey presentation,
     * since the cast in the else branch throws otherwise.
     */
    override fun trackComplete() {
        when (val p = presentation) {
            is SweepstakesSurveyPresentation -> analyticsManager.trackSweepstakesScreenerCompleted(
                p.source,
                presentation?.screenerQuestions?.size
            )
            else -> analyticsManager.trackQuickSurveyScreenerCompleted(
                (p as LiveQuickSurveyPresentation).source,
                presentation?.screenerQuestions?.size
            )
        }
    }

    /**
     * The state is stored even when no presentation is held, and only the view update is skipped.
     */
    private fun updateState(newState: State) {
        state = newState
        withPresentation {
            when (newState) {
                is State.Questions -> {
                    view?.showQuestions(newState.questions)
                }
                is State.Complete -> {
                    val answers = newState.answers
                    view?.showSubmitting()

                    // The presentation type picks the submit endpoint, and both branches handle
                    // the result the same way.
                    if (it is SweepstakesSurveyPresentation) {

                        // The !! asserts that the presentation carries screener questions when it
                        // is submitted.
                        interactor.submitSweepstakesSurvey(
                            it.id,
                            answers,
                            it.screenerQuestions!!,
                            LambdaCallback(
                                { survey ->
                                    view?.hideLoading()
                                    // If clear ran during submission, view is null and the survey
                                    // is dropped.
                                    view?.showSurvey(survey)
                                },
                                {
                                    view?.hideLoading()
                                    view?.showError(COULD_NOT_COMPLETE)
                                }
                            )
                        )
                    } else {

                        interactor.submitQuickSurvey(
                            it.id,
                            answers,
                            it.screenerQuestions!!,
                            LambdaCallback(
                                { survey ->
                                    view?.hideLoading()
                                    view?.showSurvey(survey)
                                },
                                {
                                    view?.hideLoading()
                                    view?.showError(COULD_NOT_COMPLETE)
                                }
                            )
                        )

                    }

                }
                State.Idle -> {}
            }
        }
    }

    /**
     * let returns Unit, which is never null, so the elvis branch runs only when presentation is
     * null.
     */
    private fun withPresentation(operation: (SurveyPresentation) -> Unit) {
        presentation?.let(operation) ?: view?.showError(NO_DATA)
    }

    /**
     * Idle at start, Questions after a successful conversion, Complete after complete.
     */
    sealed class State {
        object Idle : State()
        @Keep
        data class Questions(val questions: List<Question>) : State()
        @Keep
        data class Complete(val answers: List<Answer>) : State()
    }

    /**
     * The error handler keeps this view argument rather than reading the field, so a conversion
     * failure is shown on this view.
     */
    override fun attach(view: View, presentation: SurveyPresentation) {
        this.view = view
        this.presentation = presentation

        questionConverter.convert(
            presentation.screenerQuestions,
            LambdaCallback(
                {
                    updateState(
                        State.Questions(
                            it
                        )
                    )
                },
                BadDataErrorHandler(
                    view
                )
            )
        )
    }

    override fun complete(answers: List<Answer>) {
        updateState(State.Complete(answers))
    }

    /**
     * Hides and dismisses while the view is still set, then detaches it and clears the submitter;
     * presentation and state stay as they are.
     */
    override fun clear() {
        view?.hideLoading()
        view?.dismiss()
        view = null
        interactor.clear()
    }

    /**
     * For example, after answers are submitted, state is Complete and the start event is not sent
     * again.
     */
    override fun trackStarted(): Boolean {
        if (state is State.Complete) return false

        when (val p = presentation) {
            is SweepstakesSurveyPresentation -> analyticsManager.trackSweepstakesScreenerStarted(
                p.source,
                presentation?.screenerQuestions?.size
            )
            else -> analyticsManager.trackQuickSurveyScreenerStarted(
                (p as LiveQuickSurveyPresentation).source,
                presentation?.screenerQuestions?.size
            )
        }

        return true
    }

    /**
     * Text answers must reach the matching question's minCharCount: with a minimum of 10, 7
     * characters gives Unfinished. Multi-select needs at least one option. Other inputs are always
     * Valid, and the completed flag is not read.
     */
    override fun validateAnswer(answer: Answer, completed: Boolean): Status = when (val answerInput = answer.input) {
        is TextAnswerInput -> {
            // Requires an attached presentation. first throws if no screener question has the
            // answer's id, and the cast expects that question to be a free response.
            val questionModel = presentation!!.screenerQuestions!!.first { it.id == answer.question.id } as FreeResponse

            if (answerInput.text.length >= questionModel.minCharCount) {
                Status.Valid
            } else {
                Status.Invalid.Unfinished
            }
        }
        is MultiSelectAnswerInput -> {
            val selectedOptions = answerInput.selectedOptions
            if (selectedOptions.isEmpty()) {
                Status.Invalid.Unfinished
            } else {
                Status.Valid
            }
        }
        else -> Status.Valid
    }

    override fun startLoading() {
        view?.showLoading()
    }

    override fun clearSurvey() {
        view?.showSurvey(null)
    }

    /**
     * Unlike clear, this keeps the view reference and leaves the submitter running.
     */
    override fun onDismiss() {
        view?.dismiss()
    }
}
