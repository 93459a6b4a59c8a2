package com.priralio.android.ui.questions.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.priralio.android.ui.questions.models.answers.AnswerInput
import com.priralio.android.ui.questions.models.questions.SubmittableInput

/**
 * One question's page: it shows the input [question] asks for and gives back the answer.
 */
abstract class BaseQuestionFragment<Q : SubmittableInput, A : AnswerInput> : Fragment() {
    @Suppress("DEPRECATION")
    val question: Q by lazy { requireArguments().getParcelable<Q>(ARG_INPUT)!! }

    abstract fun getAnswer(): A

    /**
     * Tells the questions screen that the answer changed; [completed] when the user submitted it.
     */
    fun notifyAnswerChanged(completed: Boolean) {
        (parentFragment as? AnswerListener)?.onAnswerChanged(completed)
    }

    open fun findCachedView(id: Int): View? = view?.findViewById(id)

    open fun clearViewCache() = Unit

    /**
     * The page is the current one again: its answer is checked anew.
     */
    override fun onResume() {
        super.onResume()
        notifyAnswerChanged(false)
    }

    interface AnswerListener {
        fun onAnswerChanged(completed: Boolean)
    }

    companion object {
        const val ARG_INPUT = "arg_input"
    }
}
