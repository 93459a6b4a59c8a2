package app.mobile.base.screens.onboarding.questions

import android.content.Context
import com.priralio.android.R
import com.priralio.android.ui.questions.models.SelectionOption
import com.priralio.android.ui.questions.models.questions.BirthdayQuestionInput
import com.priralio.android.ui.questions.models.questions.Question
import com.priralio.android.ui.questions.models.questions.SingleSelectQuestionInput
import com.priralio.android.ui.questions.models.questions.SubmittableInput.SubmitText
import com.priralio.android.ui.questions.models.questions.TextQuestionInput

/**
 * The sign-up questions, in the order they are asked.
 */
object QuestionLoader {
    private const val MINIMUM_AGE = 18L

    @Suppress("UNUSED_PARAMETER")
    fun load(context: Context, timestamp: Long): List<Question> {
        val next = SubmitText(context.getString(R.string.onboarding_next))
        fun question(id: String, text: Int, input: com.priralio.android.ui.questions.models.questions.SubmittableInput) =
            Question(id, context.getString(text), Question.TextStyle.LARGE, listOf(Question.Gravity.TOP), input)
        fun text(hint: Int, config: TextQuestionInput.Config, submit: SubmitText = next) =
            TextQuestionInput(submit, context.getString(hint), config, TextQuestionInput.Lines.SINGLE)
        return listOf(
            question("gender", R.string.onboarding_gender_question, SingleSelectQuestionInput(next, listOf(
                SelectionOption(context.getString(R.string.onboarding_gender_male)),
                SelectionOption(context.getString(R.string.onboarding_gender_female))))),
            question("birthday", R.string.onboarding_birthday_question, BirthdayQuestionInput(next, MINIMUM_AGE)),
            question("zipcode", R.string.onboarding_zipcode_question, text(R.string.onboarding_zipcode_hint, TextQuestionInput.Config.ZIP)),
            question("email", R.string.onboarding_email_question, text(R.string.onboarding_email_hint, TextQuestionInput.Config.EMAIL)),
            question("password", R.string.onboarding_password_question, text(R.string.onboarding_password_hint,
                TextQuestionInput.Config.PASSWORD, SubmitText(context.getString(R.string.onboarding_sign_up))))
        )
    }
}
