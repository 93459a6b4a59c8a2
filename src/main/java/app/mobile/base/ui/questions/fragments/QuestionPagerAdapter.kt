package app.mobile.base.ui.questions.fragments

import com.priralio.android.ui.questions.models.questions.MultiSelectQuestionInput
import com.priralio.android.ui.questions.models.questions.SingleSelectQuestionInput
import com.priralio.android.ui.questions.models.questions.SubmittableInput
import com.priralio.android.ui.questions.models.questions.TextQuestionInput
import com.priralio.android.ui.questions.ui.BaseQuestionFragment
import com.priralio.android.ui.questions.ui.input.MultiSelectInputQuestionFragment
import com.priralio.android.ui.questions.ui.input.SingleSelectInputQuestionFragment
import com.priralio.android.ui.questions.ui.input.TextInputQuestionFragment

/**
 * Makes the page for each question: the screen's own page where it has one, else the page of the
 * input's kind.
 */
class QuestionPagerAdapter(private val callbacks: Callbacks?) {
    fun createPage(input: SubmittableInput): BaseQuestionFragment<*, *> =
        callbacks?.createFragment(input) ?: when (input) {
            is TextQuestionInput -> TextInputQuestionFragment.newInstance(input)
            is SingleSelectQuestionInput -> SingleSelectInputQuestionFragment.newInstance(input)
            is MultiSelectQuestionInput -> MultiSelectInputQuestionFragment.newInstance(input)
            else -> throw IllegalArgumentException("No page for $input")
        }

    interface Callbacks {
        fun createFragment(input: SubmittableInput): BaseQuestionFragment<*, *>?
    }
}
