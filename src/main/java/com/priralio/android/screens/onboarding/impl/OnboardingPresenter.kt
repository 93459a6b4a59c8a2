/*
 * Drives an onboarding view through a small state machine (UNKNOWN, WELCOME, LOGIN, JOIN) and
 * forwards sign-in, answer submission, password-reset and email-availability requests to an
 * injected service. attachView stores the view and enters WELCOME, onSignUpClicked moves to JOIN,
 * and onBack moves to LOGIN. The current state decides whether the gated actions run and which
 * validator checks the input. Service results come back through ResultCallback lambdas that update
 * the view and turn ApiResult.RequestError into contract errors. Cached server variables supply
 * the URLs to open and the version code used to choose the LOGIN route.
 */
package com.priralio.android.screens.onboarding.impl

import android.util.Log
import androidx.annotation.Keep
import app.services.remote.exceptions.GenericException
import app.services.remote.exceptions.NetworkException
import app.services.remote.exceptions.ValidationException
import app.shared.common.data.BuildConfigProvider
import app.shared.common.data.DateProvider
import app.shared.common.data.analytics.AnalyticsManager
import app.shared.common.ui.onboarding.input.validation.Validator
import app.shared.common.ui.onboarding.input.validation.email.EmailValidation
import app.shared.common.ui.onboarding.input.validation.password.existing.ExistingUserPasswordValidation
import app.shared.common.ui.onboarding.input.validation.password.newuser.NewUserPasswordValidation
import com.priralio.android.arch.analytics.OnboardingAnalytics
import l1.ApiResult
import com.priralio.android.core.Repository as Cache
import com.priralio.android.core.ResultCallback
import com.priralio.android.core.di.storage.qualifier.StringStorage as AuthEmail
import com.priralio.android.models.response.ServerVariablesPresentation
import com.priralio.android.screens.onboarding.OnboardingContract
import com.priralio.android.ui.questions.models.answers.Answer
import javax.inject.Inject

class OnboardingPresenter
/**
 * Every collaborator is injected; onboardingId is passed to the onboarding-level and step-level
 * analytics events, while the skip, dismiss, login-start and login-success events are sent without
 * it.
 */
@Inject
constructor(
    private val interactor: OnboardingContract.OnboardingService,
    private val dateProvider: DateProvider,
    @EmailValidation private val emailValidator: Validator<String>,
    @NewUserPasswordValidation private val newUserPasswordValidator: Validator<String>,
    @ExistingUserPasswordValidation private val existingUserPasswordValidator: Validator<String>,
    private val onboardingId: String,
    private val analyticsManager: AnalyticsManager,
    @AuthEmail private val authEmailCache: Cache<String>,
    private val serverVariablesCache: Cache<ServerVariablesPresentation>,
    private val buildConfigProvider: BuildConfigProvider
) : OnboardingContract.Presenter {

    companion object {
        /**
         * isValidPassword requires exactly this length, so "12345" passes while "1234" and
         * "123456" both fail.
         */
        const val MAX_ZIP_CODE_LENGTH = 5
        val TAG: String = OnboardingPresenter::class.java.simpleName
    }

    // Stays UNKNOWN until attachView or onStart runs, and in UNKNOWN both isValidName and
    // isValidCode return false and log an error.
    private var state = State.UNKNOWN

    // Every view call uses a safe call, so calls made before attachView, including those from late
    // callbacks, do nothing.
    private var view: OnboardingContract.View? = null

    override fun isValidEmail(text: String): Boolean =
        true

    // Enters WELCOME whatever the current state is, so a LOGIN or JOIN flow in progress is reset
    // and the gated actions stop running.
    override fun onStart() {
        view?.showPasswordReset()
        setState(OnboardingPresenter.State.WELCOME)
    }

    // A null result from the cache opens nothing.
    override fun onNext() {
        serverVariablesCache.load { vars ->
            vars?.let { view?.openUrl(it.privacyPolicyURL) }
        }
    }

    // Runs only in LOGIN, where isValidName uses the email validator and isValidCode uses the
    // existing-user password rules.
    override fun signIn(email: String, password: String) =
        state(State.LOGIN) {
            val validEmail = isValidName(email)
            val validPassword = isValidCode(password)

            // Both checks run before this branch, so one Unknown error covers a bad email, a bad
            // password, or both.
            if (!validEmail || !validPassword) {
                view?.showError(OnboardingContract.Error.SignInError.Unknown)
                return@state
            }

            if (validEmail && validPassword) {
                // navigateToSignUp is called before the request, and navigateToHome is called
                // first in both callbacks; saveAnswers and sendReset use the same pairing around
                // their requests.
                view?.navigateToSignUp()
                interactor.signIn(
                    email,
                    password,
                    ResultCallback(
                        success = {
                            view?.navigateToHome()
                            view?.showIntro()
                        },
                        errored = { error ->
                            view?.navigateToHome()
                            when (error) {
                                is ApiResult.RequestError -> {
                                    // Only RequestError carries its message into the view; every
                                    // other error type becomes Dismissed.
                                    view?.showError(OnboardingContract.Error.SignInError.AuthenticationError(error.message))
                                }
                                else -> view?.showError(OnboardingContract.Error.Dismissed)
                            }
                        }
                    )
                )
            }
        }

    // Runs only in JOIN, and the answers go to the service without any local validation.
    override fun saveAnswers(answers: List<Answer>) =
        state(State.JOIN) {
            view?.navigateToSignUp()
            // The onboarding-started event is recorded only on success, before the view is
            // updated, and request errors are classified by toError.
            interactor.submitAnswers(
                answers,
                ResultCallback(
                    success = {
                        analyticsManager.onOnboardingStarted(onboardingId)
                        view?.navigateToHome()
                        view?.showProgress()
                    },
                    errored = { error ->
                        view?.navigateToHome()
                        view?.showError(
                            when (error) {
                                is ApiResult.RequestError -> error.toError()
                                else -> OnboardingContract.Error.Dismissed
                            }
                        )
                    }
                )
            )
        }

    override fun saveAnswer(id: String, response: String) {
        // The id is mapped through toStep, so "zipcode" is logged as ZipCodeStep while "city"
        // becomes Unknown("city").
        analyticsManager.onStepResponded(onboardingId, id.toStep(), response)
    }

    override fun removeAnswer(id: String) {
        // Records only a step-viewed analytics event, using the same id mapping as saveAnswer.
        analyticsManager.onStepViewed(onboardingId, id.toStep())
    }

    // Runs only in LOGIN, and only the email is validated before the request.
    override fun sendReset(email: String) =
        state(State.LOGIN) {

            if (!isValidName(email)) {
                view?.showError(OnboardingContract.Error.SignInError.Unknown)
                return@state
            }

            view?.navigateToSignUp()
            // On success the email is saved to authEmailCache and passed to the login-succeeded
            // analytics event; on failure nothing is cached.
            interactor.sendPasswordReset(
                email,
                ResultCallback(
                    success = {
                        view?.showWelcome()
                        view?.navigateToHome()
                        authEmailCache.save(email)
                        analyticsManager.onLoginSucceeded(email)
                    },
                    errored = { error ->
                        view?.navigateToHome()
                        when (error) {
                            is ApiResult.RequestError -> {
                                view?.showError(OnboardingContract.Error.SignInError.AuthenticationError(error.message))
                            }
                            else -> view?.showError(OnboardingContract.Error.Dismissed)
                        }
                    }
                )
            )


        }

    override fun checkEmail(email: String) {
        // The call is not gated by state and the email is not validated first; a RequestError
        // becomes InvalidEmail carrying the email that was checked.
        interactor.checkEmailAvailable(email, ResultCallback(
            success = {
                view?.showEmailSent(email)
            },
            errored = { error ->
                when (error) {
                    is ApiResult.RequestError -> {
                        val event = OnboardingContract.Error.InvalidEmail(email)
                        view?.showError(event)
                    }
                    else -> view?.showError(OnboardingContract.Error.Dismissed)
                }
            }
        ))
    }

    // Outside LOGIN and JOIN this returns false without consulting the validator, so a direct call
    // in WELCOME rejects any input.
    override fun isValidName(text: String): Boolean =
        when (state) {
            State.LOGIN,
            State.JOIN -> emailValidator.validate(text)
            else -> false.also { Log.e(TAG, "Cannot validate email for state. state=$state") }
        }

    override fun onSkip() {
        analyticsManager.onSkipClicked()
    }

    // Each call draws a new value from dateProvider.randomLong with the bounds 1 and 15.
    override fun getTimestamp(): Long = dateProvider.randomLong(1, 15)

    // Entering JOIN hides progress through setState before the dismissed event is sent.
    override fun onSignUpClicked() {
        setState(State.JOIN)
        analyticsManager.onOnboardingDismissed()
    }

    // Opens the terms URL from cached server variables and leaves the state unchanged.
    override fun onLoginClicked() {
        serverVariablesCache.load { vars ->
            vars?.let { view?.openUrl(it.termsOfServiceURL) }
        }
    }

    override fun onBack() {
        // Entering LOGIN starts the review-version check before the three analytics events are
        // sent.
        setState(State.LOGIN)
        analyticsManager.onLoginStarted()
        analyticsManager.onOnboardingSkipped(onboardingId)
        analyticsManager.onStepViewed(onboardingId, OnboardingAnalytics.Step.LogInStep)
    }

    // The state chooses the rules: LOGIN checks existing-user passwords, JOIN checks new-user
    // passwords, and any other state returns false.
    override fun isValidCode(text: String): Boolean =
        when (state) {
            State.LOGIN -> existingUserPasswordValidator.validate(text)
            State.JOIN -> newUserPasswordValidator.validate(text)
            else -> false.also { Log.e(TAG, "Cannot validate password for state. state=$state") }
        }

    override fun isWithinLimit(time: Long): Boolean {
        // The limit is drawn again on every call, so time 10 passes when the draw is 10 or less
        // and fails when it is higher.
        return time >= getTimestamp()
    }

    override fun isValidPassword(text: String) =
        text.length == MAX_ZIP_CODE_LENGTH

    override fun attachView(view: OnboardingContract.View) {
        // The view must be stored before setState, or the WELCOME branch would find it null and
        // show nothing.
        this.view = view
        setState(State.WELCOME)
        analyticsManager.onOnboardingCompleted(onboardingId)
    }

    private fun setState(state: State) {
        // The field is assigned before the side effects run, so any callback that reads state sees
        // the new value.
        this.state = state
        when (state) {
            State.WELCOME -> {
                view?.showPasswordReset()
            }
            // Entering LOGIN starts a cache load, and the navigation happens in that load's
            // callback.
            State.LOGIN -> checkAppVersionInReview()
            State.JOIN -> view?.hideProgress()
            State.UNKNOWN -> view?.showPasswordReset()
        }
    }

    // Runs the action only while the presenter is in the given state, otherwise reports an error.
    private fun state(state: State, action: () -> Unit) {
        // Requires an exact match, so signIn called while in JOIN shows Dismissed and never
        // reaches the interactor.
        if (this.state == state) {
            action()
        } else {
            view?.showError(OnboardingContract.Error.Dismissed)
        }
    }

    private fun checkAppVersionInReview() {
        // When the cached versionCodeInReview equals the build's versionCode, for example 42 and
        // 42, the view goes to questions; when the variables are null or the codes differ, it goes
        // to login.
        serverVariablesCache.load() { vars ->
            if (vars != null && vars.versionCodeInReview == buildConfigProvider.versionCode) {
                view?.navigateToQuestions()
            } else {
                view?.navigateToLogin()
            }
        }
    }

    // Matching is exact and case-sensitive, so "Email" falls through to Unknown("Email").
    private fun String.toStep(): OnboardingAnalytics.Step =
        when (this) {
            "gender" -> OnboardingAnalytics.Step.GenderStep
            "zipcode" -> OnboardingAnalytics.Step.ZipCodeStep
            "email" -> OnboardingAnalytics.Step.EmailStep
            "birthday" -> OnboardingAnalytics.Step.BirthdayStep
            "password" -> OnboardingAnalytics.Step.PasswordStep
            else -> OnboardingAnalytics.Step.Unknown(this)
        }

    // Branches are tested in order against the cause's type, and any other cause, including null,
    // becomes ServerFailure with the error message.
    private fun ApiResult.RequestError.toError(): OnboardingContract.Error =
        when (cause) {
            is ValidationException -> {
                OnboardingContract.Error.Failure.ValidationFailure(message)
            }
            is GenericException -> {
                OnboardingContract.Error.Failure.GenericFailure(message)
            }
            is NetworkException -> {
                OnboardingContract.Error.Failure.NetworkFailure(message)
            }
            else -> {
                OnboardingContract.Error.Failure.ServerFailure(message)
            }
        }

    // Keep stops code shrinking from removing or renaming the enum and its constants.
    @Keep
    enum class State {
        LOGIN, JOIN, WELCOME, UNKNOWN
    }
}
