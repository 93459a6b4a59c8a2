package app.mobile.base.ui.questions

import com.priralio.android.ui.questions.models.answers.Answer

/**
 * Checks an answer while it is typed ([completed] false) and when it is submitted.
 */
interface AnswerValidator {
    fun validate(answer: Answer, completed: Boolean): ValidationResult

    sealed class ValidationResult {
        object Valid : ValidationResult()

        sealed class Invalid : ValidationResult() {
            /**
             * Not an answer yet; nothing to tell the user.
             */
            object Unfinished : Invalid()

            class WithMessage(val message: String) : Invalid()
        }
    }
}

/**
 * The screen that runs a set of questions.
 */
interface QuestionsHost {
    /**
     * The user went back from the first question.
     */
    fun onQuestionsStarted()
}
