/*
 * Runs the onboarding flow in one activity whose outer pager cannot be swiped: it starts with only
 * an auth page, and the welcome, second intro and questions pages are appended and moved to on
 * demand. A Dagger component built on first use supplies the presenter and navigator. onCreate
 * attaches the presenter, which then drives the screen through the OnboardingContract.View
 * callbacks. Events from child pages arrive through onEvent and are forwarded to the presenter.
 * validate checks answers by question id and stores valid completed answers, and SignInContract
 * turns a RESULT_OK finish into true for callers.
 */
package com.priralio.android.screens.onboarding.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import com.priralio.android.core.Router as Navigator
import app.mobile.base.core.formatting.date.DateFormatter
import app.mobile.base.core.formatting.date.DateModule
import app.mobile.base.screens.onboarding.OnboardingLoginHost
import app.mobile.base.screens.onboarding.di.DaggerOnboardingComponent
import app.mobile.base.screens.onboarding.di.OnboardingComponent
import app.mobile.base.screens.onboarding.questions.QuestionLoader
import app.mobile.base.screens.onboarding.ui.pages.auth.AuthEvents.AuthEvent
import app.mobile.base.screens.onboarding.ui.pages.auth.AuthFragment
import app.mobile.base.screens.onboarding.ui.pages.intro.SecondPageFragment
import app.mobile.base.screens.onboarding.ui.pages.intro.WelcomeFragment
import app.mobile.base.ui.questions.AnswerValidator
import app.mobile.base.ui.questions.AnswerValidator.ValidationResult
import app.mobile.base.ui.questions.QuestionsHost
import com.priralio.android.ui.questions.ui.BaseQuestionFragment
import app.mobile.base.ui.questions.fragments.QuestionPagerAdapter
import app.mobile.base.ui.questions.fragments.QuestionsFragment
import app.mobile.base.ui.questions.fragments.birthday.BirthdayQuestionFragment
import com.priralio.android.ui.questions.models.questions.SubmittableInput
import com.priralio.android.util.AppComponentProvider
import com.priralio.android.R
import com.priralio.android.screens.onboarding.OnboardingContract
import com.priralio.android.screens.onboarding.OnboardingContract.Error
import com.priralio.android.screens.onboarding.ui.child.login.OnboardingLoginChild
import com.priralio.android.screens.onboarding.ui.child.login.OnboardingLoginChild.IncomingEvent
import com.priralio.android.screens.onboarding.ui.child.login.OnboardingLoginChild.OutgoingEvent
import com.priralio.android.ui.questions.models.QuestionsConfig
import com.priralio.android.ui.questions.models.answers.Answer
import com.priralio.android.ui.questions.models.answers.TextAnswerInput
import com.priralio.android.ui.questions.models.questions.BirthdayQuestionInput
import com.priralio.android.ui.questions.models.questions.Question
import com.priralio.android.ui.unlockable.UnlockableFragmentViewPager
import com.priralio.android.ui.unlockable.UnlockableFragmentViewPager.AfterAddAction

class OnboardingActivity : AppCompatActivity(), QuestionsHost, AnswerValidator,
    QuestionsFragment.Listener, QuestionPagerAdapter.Callbacks, OnboardingContract.View, OnboardingLoginHost {

    companion object {
        /** Opens the screen at its log-in page. */
        const val LOG_IN = "log_in"

        /**
         * Carries no extras; onCreate reacts to LOG_IN only when a caller sets it to true on this
         * intent.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, OnboardingActivity::class.java)
        }
    }

    /**
     * Holds the Dagger component rather than a presenter; it is built on first access from the app
     * component and a date module fixed to a month/day/year pattern, and the other lazy properties
     * draw from it.
     */
    private val presenter: OnboardingComponent by lazy {
        DaggerOnboardingComponent.builder()
            .dependencies(AppComponentProvider.get(this).appComponent())
            .dateModule(
                DateModule.builder()
                    .dateFormatter(DateFormatter("MM/dd/yyyy"))
                    .build()
            )
            .build()
    }

    /**
     * Cached by lazy, so the attach in onCreate and all later calls go through the same reference.
     */
    private val contractPresenter: OnboardingContract.Presenter by lazy {
        presenter.contractPresenter()
    }

    /**
     * Loaded once on first use with the presenter's timestamp; the removal callback in
     * showQuestions treats pager positions as indexes into this list.
     */
    private val questions: List<Question> by lazy {
        QuestionLoader.load(this, contractPresenter.getTimestamp())
    }

    private val navigator: Navigator by lazy {
        presenter.navigator()
    }

    /**
     * Appends the questions page to the outer pager and moves to it, passing this activity in four
     * argument slots; the trailing lambda removes the stored answer of the question at the given
     * position.
     */
    private fun showQuestions() {
        findViewById<UnlockableFragmentViewPager>(R.id.onboardingPager).addFragment(
            {
                QuestionsFragment.newInstance(
                    QuestionsConfig(questions, false),
                    this,
                    this,
                    this,
                    this
                ) { pos ->
                    contractPresenter.removeAnswer(questions[pos].id)
                }
            },
            AfterAddAction.MoveTo(true))
    }

    /**
     * Appends the welcome page and moves to it; navigateToQuestions ends with this call.
     */
    private fun showWelcomePage() {
        findViewById<UnlockableFragmentViewPager>(R.id.onboardingPager).addFragment(
            { WelcomeFragment.newInstance() },
            AfterAddAction.MoveTo(true))
    }

    /**
     * Appends the second intro page and moves to it; navigateToLogin ends with this call.
     */
    private fun showSecondPage() {
        findViewById<UnlockableFragmentViewPager>(R.id.onboardingPager)
            .addFragment({ SecondPageFragment.newInstance() },
                AfterAddAction.MoveTo(true))
    }

    /**
     * Returns the first QuestionsFragment in the activity's fragment manager, or null when none is
     * attached.
     */
    private fun findQuestionsFragment(): QuestionsFragment? {
        return supportFragmentManager.fragments.filterIsInstance<QuestionsFragment>().firstOrNull()
    }

    private fun hasQuestionsFragment(): Boolean {
        return findQuestionsFragment() != null
    }

    /**
     * Returns the first login child in the activity's fragment manager, or null when none is
     * attached.
     */
    private fun findLoginFragment(): OnboardingLoginChild? {
        return supportFragmentManager.fragments
            .filterIsInstance<OnboardingLoginChild>()
            .firstOrNull()
    }

    private fun hasLoginFragment(): Boolean {
        return findLoginFragment() != null
    }

    /**
     * Decides where a failure is shown: generic and validation failures on the email question,
     * network failures on the password question, and server failures as a long toast.
     */
    private fun showError(error: Error.Failure) {
        // Moves the questions pager to the question with the given id and shows the error there
        fun focusQuestion(id: String) {
            // With no questions page there is nowhere to show the error, so it is dropped.
            val questionsFragment = findQuestionsFragment() ?: return
            // first throws NoSuchElementException if no loaded question has this id; the error
            // itself is shown from the callback passed to focusQuestion.
            questionsFragment.focusQuestion(questions.first { it.id == id }) {
                questionsFragment.showValidationError(ValidationResult.Invalid.WithMessage(error.message))
            }
        }
        when (error) {
            is Error.Failure.GenericFailure,
            is Error.Failure.ValidationFailure -> {
                focusQuestion("email")
            }
            is Error.Failure.NetworkFailure -> {
                focusQuestion("password")
            }
            is Error.Failure.ServerFailure -> {
                Toast.makeText(this, error.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Gives live feedback while typing: each email or password change toggles the matching inline
     * error, using the same presenter checks that validate applies to those questions.
     */
    private fun handleLoginEvent(event: OutgoingEvent) {
        when (event) {
            is OutgoingEvent.EmailChangeEvent -> {
                if (contractPresenter.isValidName(event.email)) {
                    findLoginFragment()?.hideError(OnboardingLoginChild.Error.InvalidEmail)
                } else {
                    findLoginFragment()?.showError(OnboardingLoginChild.Error.InvalidEmail)
                }
            }
            is OutgoingEvent.PasswordChangeEvent -> {
                if (contractPresenter.isValidCode(event.password)) {
                    findLoginFragment()?.hideError(OnboardingLoginChild.Error.InvalidPassword)
                } else {
                    findLoginFragment()?.showError(OnboardingLoginChild.Error.InvalidPassword)
                }
            }
            is OutgoingEvent.SignIn -> {
                // SignIn passes only the email, to sendReset.
                contractPresenter.sendReset(event.email)
            }
            is OutgoingEvent.SignInBypass -> {
                // SignInBypass is the only login event here that passes both email and password,
                // to signIn.
                contractPresenter.signIn(event.email, event.password)
            }
            is OutgoingEvent.ForgotPassword -> {
                contractPresenter.checkEmail(event.email)
            }
            // Empty restarts the presenter through onStart, the same call onQuestionsStarted
            // makes.
            OutgoingEvent.Empty -> {
                contractPresenter.onStart()
            }
        }
    }

    /**
     * Maps each auth page button one to one onto a presenter call.
     */
    private fun handleAuthEvent(event: AuthEvent) {
        when (event) {
            AuthEvent.BackPressed -> contractPresenter.onBack()
            AuthEvent.LoginClicked -> contractPresenter.onLoginClicked()
            AuthEvent.SignUpClicked -> contractPresenter.onSignUpClicked()
            AuthEvent.NextClicked -> contractPresenter.onNext()
        }
    }

    /**
     * Also called from onDestroy, so the navigator is cleared each time this activity is
     * destroyed.
     */
    override fun navigateToHome() {
        navigator.clear()
    }

    /**
     * Hands off to the navigator, then sets RESULT_OK, which SignInContract turns into true, and
     * closes the screen.
     */
    override fun showProgress() {
        navigator.navigateTo(this)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * With questions present it only switches the outer pager to index 1; with only the login page
     * it switches to page 1 and appends the questions; with neither, it appends them directly.
     */
    override fun hideProgress() {
        if (hasQuestionsFragment()) {
            findViewById<UnlockableFragmentViewPager>(R.id.onboardingPager).setCurrentItem(1)
        } else if (hasLoginFragment()) {
            findViewById<UnlockableFragmentViewPager>(R.id.onboardingPager).setCurrentPage(1)
            showQuestions()
        } else {
            showQuestions()
        }
    }

    /**
     * Resets the login page to idle; does nothing if that page is not attached.
     */
    override fun showWelcome() {
        findLoginFragment()?.onIncomingEvent(IncomingEvent.Idle)
    }

    override fun navigateToSignUp() {
        navigator.navigateTo(this)
    }

    /**
     * Failures go to the private overload; sign-in and email errors go to the login page and are
     * dropped when that page is absent.
     */
    override fun showError(error: Error) {
        when (error) {
            is Error.Failure -> showError(error)
            is Error.SignInError -> {
                when (error) {
                    is Error.SignInError.AuthenticationError -> {
                        val loginChild = findLoginFragment() ?: return
                        loginChild.showError(
                            OnboardingLoginChild.Error.SignIn(
                                error.message
                            )
                        )
                    }
                    // Unknown carries no message, so a fixed string resource is shown instead.
                    Error.SignInError.Unknown -> {
                        val loginChild = findLoginFragment() ?: return
                        loginChild.showError(
                            OnboardingLoginChild.Error.SignIn(
                                getString(R.string.onboarding_login_credentials_error_message)
                            )
                        )
                    }
                }
            }
            is Error.InvalidEmail -> {
                val loginChild = findLoginFragment() ?: return
                loginChild.showError(OnboardingLoginChild.Error.ForgotPassword(error.email))
            }
            Error.Dismissed -> {
                throw NotImplementedError()
            }
        }
    }

    /**
     * Shows the forgot-password confirmation for this email on the login page, if it is attached.
     */
    override fun showEmailSent(email: String) {
        findLoginFragment()?.onIncomingEvent(IncomingEvent.ShowForgotPasswordConfirmation(email))
    }

    /**
     * Hides the keyboard and returns the outer pager to its first item, then rewinds the questions
     * or asks the presenter to skip.
     */
    override fun showPasswordReset() {
        AppComponentProvider.hideSoftKeyboard(this)
        findViewById<UnlockableFragmentViewPager>(R.id.onboardingPager).setCurrentItem(0)
        // This lookup is null both when no questions fragment exists and when its view has not
        // been created yet; in both cases onSkip is called.
        if (findQuestionsFragment()?.view?.findViewById<UnlockableFragmentViewPager>(R.id.questionsPager) != null) {
            findQuestionsFragment()?.scrollToPosition(0)
        } else {
            contractPresenter.onSkip()
        }
    }

    /**
     * With questions present it moves to page 1 and still appends the welcome page; with only the
     * login page it moves to item 1 and stops; with neither, it only appends the welcome page.
     */
    override fun navigateToQuestions() {
        if (hasQuestionsFragment()) {
            findViewById<UnlockableFragmentViewPager>(R.id.onboardingPager).setCurrentPage(1)
        } else if (hasLoginFragment()) {
            findViewById<UnlockableFragmentViewPager>(R.id.onboardingPager).setCurrentItem(1)
            return
        }
        showWelcomePage()
    }

    /**
     * Same branching as navigateToQuestions, but it ends by appending the second intro page.
     */
    override fun navigateToLogin() {
        if (hasQuestionsFragment()) {
            findViewById<UnlockableFragmentViewPager>(R.id.onboardingPager).setCurrentPage(1)
        } else if (hasLoginFragment()) {
            findViewById<UnlockableFragmentViewPager>(R.id.onboardingPager).setCurrentItem(1)
            return
        }
        showSecondPage()
    }

    /**
     * Like showProgress, this finishes with RESULT_OK, but it clears the navigator instead of
     * navigating.
     */
    override fun showIntro() {
        navigator.clear()
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * startActivity throws ActivityNotFoundException if no installed app handles ACTION_VIEW for
     * this URI.
     */
    override fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun onQuestionsStarted() {
        contractPresenter.onStart()
    }

    /**
     * Hides the keyboard before handing the full answer list to the presenter.
     */
    override fun saveAnswers(answers: List<Answer>) {
        AppComponentProvider.hideSoftKeyboard(this)
        contractPresenter.saveAnswers(answers)
    }

    /**
     * Only birthday inputs get a fragment from this host; every other input type returns null.
     */
    override fun createFragment(input: SubmittableInput): BaseQuestionFragment<*, *>? {
        return when (input) {
            is BirthdayQuestionInput -> {
                BirthdayQuestionFragment.newInstance(input)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Non-text answers and unknown ids are always Valid. A bad email is Unfinished while typing
     * and carries a message once completed, while bad password and zipcode values are always
     * Unfinished and never carry a message.
     */
    override fun validate(answer: Answer, completed: Boolean): ValidationResult {
        val input = answer.input
        val result = if (input is TextAnswerInput) {
            when (answer.question.id) {
                "email" -> {
                    if (contractPresenter.isValidName(input.text)) {
                        ValidationResult.Valid
                    } else {
                        if (completed) {
                            ValidationResult.Invalid.WithMessage("Invalid Email")
                        } else {
                            ValidationResult.Invalid.Unfinished
                        }
                    }
                }
                "password" -> {
                    if (contractPresenter.isValidCode(input.text)) {
                        ValidationResult.Valid
                    } else {
                        ValidationResult.Invalid.Unfinished
                    }
                }
                "zipcode" -> {
                    // The zipcode check goes through the presenter's isValidPassword.
                    if (contractPresenter.isValidPassword(input.text)) {
                        ValidationResult.Valid
                    } else {
                        ValidationResult.Invalid.Unfinished
                    }
                }
                else -> {
                    ValidationResult.Valid
                }
            }
        } else {
            ValidationResult.Valid
        }

        // Only completed valid answers are stored, so a valid value while typing (completed false)
        // saves nothing; for example, an email that passes isValidName with completed true is
        // saved as its valueToString.
        if (result is ValidationResult.Valid && completed) {
            // The password value itself is never saved with the answers
            if (answer.question.id != "password") {
                contractPresenter.saveAnswer(answer.question.id, answer.input.valueToString())
            } else {
                // The password id is still recorded, with an empty string as its value.
                contractPresenter.saveAnswer(answer.question.id, "")
            }
        }
        return result
    }

    /**
     * Routes child page events by type: login events and auth events each go to their own handler.
     */
    override fun onEvent(event: OnboardingLoginHost.Event) {
        when (event) {
            is OutgoingEvent -> handleLoginEvent(event)
            is AuthEvent -> handleAuthEvent(event)
        }
    }

    /**
     * Swiping is disabled so pages change only through code, and the auth page is the single
     * starting page; the pager is set up before the presenter is attached, whose callbacks add and
     * move pages.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.eureka_container)
        findViewById<UnlockableFragmentViewPager>(R.id.onboardingPager).apply {
            setScrollEnabled(false)
            initWithActivity(this@OnboardingActivity, listOf(
                {
                    AuthFragment.newInstance()
                }
            ))
        }
        contractPresenter.attach(this)
        // When LOG_IN is true, onBack is sent right after attach, which is the same call the auth
        // page's back event makes.
        if (intent.getBooleanExtra(LOG_IN, false)) contractPresenter.onBack()
    }

    /**
     * Clears the navigator after the framework teardown, including after the finish calls in
     * showProgress and showIntro.
     */
    override fun onDestroy() {
        super.onDestroy()
        navigateToHome()
    }

    /**
     * Lets callers start this screen with registerForActivityResult and get true only for
     * RESULT_OK, as set by showProgress and showIntro; a back press or any other result gives
     * false.
     */
    class SignInContract : ActivityResultContract<Unit, Boolean>() {
        override fun createIntent(context: Context, input: Unit): Intent =
            OnboardingActivity.createIntent(context)

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
            resultCode == Activity.RESULT_OK
    }
}
