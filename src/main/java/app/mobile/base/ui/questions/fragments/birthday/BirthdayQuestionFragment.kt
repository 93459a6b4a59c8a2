package app.mobile.base.ui.questions.fragments.birthday

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.core.os.bundleOf
import com.priralio.android.R
import com.priralio.android.ui.questions.models.answers.BirthdayAnswerInput
import com.priralio.android.ui.questions.models.questions.BirthdayQuestionInput
import com.priralio.android.ui.questions.ui.BaseQuestionFragment
import java.util.Calendar

/**
 * The birthday page: a date at least the question's age limit (in years) ago.
 */
class BirthdayQuestionFragment : BaseQuestionFragment<BirthdayQuestionInput, BirthdayAnswerInput>() {
    private val picker get() = requireView().findViewById<DatePicker>(R.id.birthdayPicker)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
        inflater.inflate(R.layout.fragment_birthday_question, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val latest = Calendar.getInstance().apply { add(Calendar.YEAR, -question.ageLimit.toInt()) }
        picker.maxDate = latest.timeInMillis
        val start = Calendar.getInstance().apply { timeInMillis = question.currentChoice ?: latest.timeInMillis }
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH))
    }

    override fun getAnswer(): BirthdayAnswerInput {
        val date = Calendar.getInstance().apply { set(picker.year, picker.month, picker.dayOfMonth, 12, 0, 0) }
        return BirthdayAnswerInput(date.timeInMillis)
    }

    companion object {
        fun newInstance(input: BirthdayQuestionInput) =
            BirthdayQuestionFragment().apply { arguments = bundleOf(ARG_INPUT to input) }
    }
}
