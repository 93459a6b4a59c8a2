package adapters

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.priralio.android.R
import com.priralio.android.quickSurvey.models.QSBaseQuestionInterface
import com.priralio.android.quickSurvey.models.QSCheckbox
import com.priralio.android.quickSurvey.models.QSCheckboxScreener
import com.priralio.android.quickSurvey.models.QSDate
import com.priralio.android.quickSurvey.models.QSEmail
import com.priralio.android.quickSurvey.models.QSFreeResponse
import com.priralio.android.quickSurvey.models.QSMultipleChoice
import com.priralio.android.quickSurvey.models.QSMultipleChoiceScreener
import com.priralio.android.quickSurvey.models.QSPassword
import com.priralio.android.quickSurvey.models.QSZipCode
import com.priralio.android.quickSurvey.views.SurveyButtonCheckBoxView
import com.priralio.android.shared.views.buttons.BigRoundedButton

/** A screen that asks questions one page each; a page tells it when its question is answered. */
interface QuestionPageHost {
    val questions: List<QSBaseQuestionInterface>
    fun onQuestionAnswered(index: Int)
}

/** One page per question of the host fragment, which must be a [QuestionPageHost]. */
class QuestionPagerAdapter(fragment: Fragment, private val questions: List<QSBaseQuestionInterface>) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = questions.size

    override fun createFragment(position: Int) = QuestionPage().apply { arguments = Bundle().apply { putInt("index", position) } }
}

/** Asks one question: choices are tapped, checkboxes ticked, text typed; the answer goes into the question. */
class QuestionPage : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val index = requireArguments().getInt("index")
        val host = parentFragment as QuestionPageHost
        val question = host.questions[index]
        val column = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 32, 32, 32) }
        column.addView(TextView(requireContext()).apply { text = question.questionText; setTextAppearance(R.style.H3) })
        fun button(title: String, style: BigRoundedButton.ButtonStyle, onTap: () -> Unit) =
            BigRoundedButton(requireContext(), title, style, null).also { it.setOnClickListener { onTap() }; column.addView(it) }
        fun checkboxes(options: List<String>, responses: MutableList<String>) {
            for (option in options) {
                val box = SurveyButtonCheckBoxView(requireContext(), null).apply { setChecked(option in responses) }
                column.addView(LinearLayout(requireContext()).apply {
                    addView(box)
                    addView(TextView(context).apply { text = option; setPadding(24, 0, 0, 0) })
                    setOnClickListener {
                        if (!responses.remove(option)) responses += option
                        box.setChecked(option in responses)
                    }
                })
            }
            button("Continue", BigRoundedButton.ButtonStyle.Primary) { host.onQuestionAnswered(index) }
        }
        fun textField(type: Int, current: String?, answer: (String) -> Unit) {
            val field = EditText(requireContext()).apply { inputType = type; setText(current) }
            column.addView(field)
            button("Continue", BigRoundedButton.ButtonStyle.Primary) {
                answer(field.text.toString().trim())
                host.onQuestionAnswered(index)
            }
        }
        when (question) {
            is QSMultipleChoice -> question.responseOptions.forEach { option ->
                button(option, BigRoundedButton.ButtonStyle.White) { question.response = option; host.onQuestionAnswered(index) }
            }
            is QSMultipleChoiceScreener -> question.responseOptions.forEach { option ->
                button(option, BigRoundedButton.ButtonStyle.White) { question.response = option; host.onQuestionAnswered(index) }
            }
            is QSCheckbox -> checkboxes(question.responseOptions, question.responses)
            is QSCheckboxScreener -> checkboxes(question.responseOptions, question.responses)
            is QSFreeResponse -> textField(InputType.TYPE_CLASS_TEXT, question.response) { question.response = it }
            is QSEmail -> textField(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT, question.response) { question.response = it }
            is QSPassword -> textField(InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT, null) { question.response = it }
            is QSZipCode -> textField(InputType.TYPE_CLASS_NUMBER, question.response) { question.response = it }
            is QSDate -> textField(InputType.TYPE_CLASS_DATETIME, question.response) { question.response = it }
        }
        return column
    }
}
