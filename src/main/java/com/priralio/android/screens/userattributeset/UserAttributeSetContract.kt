/*
 * Defines the contract for a screen that asks one user-attribute question. The presenter is
 * attached to a view along with one attribute, and it sends either a question or an error back to
 * that view. Answers are handed as strings to an interactor, which reports the outcome through a
 * listener.
 */
package com.priralio.android.screens.userattributeset

import androidx.annotation.Keep
import com.priralio.android.screens.profile.models.UserAttributePresentation
import com.priralio.android.ui.questions.models.answers.Answer
import com.priralio.android.ui.questions.models.questions.Question
import app.common.core.base.BaseContract
import com.priralio.android.core.ResultListener

interface UserAttributeSetContract {
    interface View : BaseContract.View {
        fun showQuestion(question: Question)
        fun showError(error: Error)
        fun finishWithResult(didComplete: Boolean)
    }

    interface Presenter {
        fun attach(view: View, presentation: UserAttributePresentation.UserAttribute)
        fun submitAnswers(answers: List<Answer>)
        fun onSkipped()
        fun stop()
        fun getDelay(): Long
    }

    interface Interactor {
        fun saveAnswers(id: String, answers: List<String>, listener: ResultListener<Unit>)
    }

    interface AnswerSubmitter {
        fun saveAnswers(id: String, answers: List<String>, listener: ResultListener<Unit>)
    }

    /**
     * BAD_DATA is reported when the attribute cannot be turned into a question, and NO_DATA when
     * the presenter has no attribute to work on.
     */
    @Keep
    enum class Error {
        BAD_DATA,
        NO_DATA
    }
}
