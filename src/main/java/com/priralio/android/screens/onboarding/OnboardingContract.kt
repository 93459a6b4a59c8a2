/*
 * Declares the onboarding screen's contract: an Error hierarchy, a View that navigates and shows
 * progress or errors, a Presenter that receives user actions and validation checks, and a service
 * for answers, sign-in, email checks and password reset. No method returns a service result
 * directly. Each service call reports its outcome through a ResultListener. The View receives
 * failures only as Error values through showError.
 */
package com.priralio.android.screens.onboarding

import androidx.annotation.Keep

import com.priralio.android.models.User
import com.priralio.android.ui.questions.models.answers.Answer

import app.common.core.base.BaseContract
import com.priralio.android.core.ResultListener

interface OnboardingContract {
    /**
     * Because Error is sealed, a `when` over it can cover every case without an else branch.
     */
    sealed class Error {
        /**
         * The message lives in the base class, so the four subclasses differ only by type and are
         * told apart with `is` checks.
         */
        sealed class Failure(
            val message: String
        ) : Error() {
            class ValidationFailure(
                message: String
            ) : Failure(message)

            class ServerFailure(
                message: String
            ) : Failure(message)

            class NetworkFailure(
                message: String
            ) : Failure(message)

            class GenericFailure(
                message: String
            ) : Failure(message)
        }

        sealed class SignInError : Error() {
            @Keep data class AuthenticationError(val message: String) : SignInError()
            object Unknown : SignInError()
        }

        object Dismissed : Error()
        /**
         * Unlike Failure, this case carries the rejected address instead of a message.
         */
        class InvalidEmail(val email: String) : Error()
    }

    interface View : BaseContract.View {
        fun showIntro()

        fun navigateToQuestions()

        fun navigateToSignUp()

        fun showPasswordReset()

        fun showEmailSent(email: String)

        fun showError(error: Error)

        fun navigateToLogin()

        fun navigateToHome()

        fun openUrl(url: String)

        fun showWelcome()

        fun showProgress()

        fun hideProgress()
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun onStart()

        fun onBack()

        fun onNext()

        fun removeAnswer(questionId: String)

        fun saveAnswers(answers: List<Answer>)

        fun saveAnswer(questionId: String, answer: String)

        fun onSignUpClicked()

        fun onLoginClicked()

        fun onSkip()

        fun signIn(email: String, password: String)

        fun checkEmail(email: String)

        fun sendReset(email: String)

        fun isWithinLimit(response: Long): Boolean

        fun getTimestamp(): Long

        fun isValidEmail(email: String): Boolean

        fun isValidPassword(password: String): Boolean

        fun isValidName(name: String): Boolean

        fun isValidCode(code: String): Boolean
    }

    /**
     * Only submitAnswers delivers a value, a nullable User; the other calls report through Unit?.
     */
    interface OnboardingService {
        fun submitAnswers(
            answers: List<Answer>,
            listener: ResultListener<User?>
        )

        fun checkEmailAvailable(
            email: String,
            listener: ResultListener<Unit?>
        )

        fun signIn(
            email: String,
            password: String,
            listener: ResultListener<Unit?>
        )

        fun sendPasswordReset(email: String, listener: ResultListener<Unit?>)
    }
}
