/*
 * Drives the attribute question screen. attach stores the view and the attribute, then converts
 * the attribute into a question, and on success moves to a state that shows it. Submitting reads
 * the first answer, logs it, saves it without waiting for the outcome and closes the view as
 * completed, while skipping is only logged. attach must come before submitAnswers, because
 * submitAnswers asserts the stored attribute is non-null.
 */
package com.priralio.android.screens.userattributeset.impl

import androidx.annotation.Keep
import com.priralio.android.screens.profile.models.UserAttributePresentation
import com.priralio.android.screens.userattributeset.UserAttributeSetContract
import com.priralio.android.ui.questions.models.answers.Answer
import com.priralio.android.ui.questions.models.answers.MultiSelectAnswerInput
import com.priralio.android.ui.questions.models.questions.Question
import app.shared.common.data.DateProvider
import lib.app.core.base.QuestionConverter
import app.shared.common.data.analytics.AnalyticsManager
import com.priralio.android.core.NoOpResultListener
import com.priralio.android.core.ResultCallback
import javax.inject.Inject

class UserAttributeSetPresenter @Inject constructor(
    private val interactor: UserAttributeSetContract.Interactor,
    private val dateProvider: DateProvider,
    private val inputQuestionToComponentQuestion: QuestionConverter<UserAttributePresentation.UserAttribute, Question>,
    private val analyticsManger: AnalyticsManager
) :
    UserAttributeSetContract.Presenter {

    private var view: UserAttributeSetContract.View? = null
    private var presentation: UserAttributePresentation.UserAttribute? = null
    private var state: State = State.Initial

    /**
     * The cast below is needed because state is a mutable property, so Kotlin cannot smart-cast it
     * inside the when.
     */
    private fun updateState(newState: State) {
        state = newState
        forEachAttribute {
            when (state) {
                is State.AttrQuestion -> view?.showQuestion((state as State.AttrQuestion).question)
                State.Initial -> Unit
            }
        }
    }

    private fun forEachAttribute(operation: (UserAttributePresentation.UserAttribute) -> Unit) {
        // let returns Unit here, which is never null, so NO_DATA is shown only when no attribute
        // has been attached.
        presentation?.let(operation) ?: view?.showError(UserAttributeSetContract.Error.NO_DATA)
    }

    override fun getDelay(): Long {
        return dateProvider.randomLong(1, 15)
    }

    override fun stop() {
        TODO("Not yet implemented")
    }

    override fun submitAnswers(answers: List<Answer>) {
        // Only the first answer is used, and an empty list throws. A multi-select answer becomes
        // the texts of its selected options, and any other answer becomes a one-element list.
        val singleAnswer = answers[0].input
        val singleValue = if (singleAnswer is MultiSelectAnswerInput) {
            singleAnswer.selectedOptions.map { it.text }
        } else {
            listOf(singleAnswer.valueToString())
        }
        analyticsManger.trackAnswer(presentation?.attributeName, singleValue)
        // NoOpResultListener discards the save outcome, and the view finishes right away instead
        // of waiting for it.
        interactor.saveAnswers(presentation!!.firestoreId, singleValue, NoOpResultListener)
        view?.finishWithResult(true)
    }

    override fun attach(view: UserAttributeSetContract.View, presentation: UserAttributePresentation.UserAttribute) {
        this.view = view
        this.presentation = presentation
        // Success moves the state to AttrQuestion, which shows the question, while failure shows
        // BAD_DATA directly on the view.
        inputQuestionToComponentQuestion.convert(presentation, ResultCallback({ question: Question -> updateState(State.AttrQuestion(question)) }) { view.showError(UserAttributeSetContract.Error.BAD_DATA) })
    }

    override fun onSkipped() {
        analyticsManger.trackSkipped(presentation?.attributeName)
    }

    sealed class State {
        object Initial : State()
        @Keep
        data class AttrQuestion(val question: Question) : State()
    }
}
