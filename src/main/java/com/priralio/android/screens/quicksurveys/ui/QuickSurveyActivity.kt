/*
 * Runs a quick survey as a passive view that a presenter drives. onCreate reads the
 * LiveQuickSurveyPresentation from the launch intent and attaches it to the presenter. The
 * presenter then calls back into the pager methods: showLoading and showIntro hand the pager a
 * one-page list, while showQuestions and showComplete add a page and move to it. Fragment and
 * dialog callbacks are forwarded to the presenter. onFinished returns the completion flag, which
 * QuickSurveyResultContract reads back under the same extra key.
 */
package com.priralio.android.screens.quicksurveys.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.priralio.android.util.AppComponentProvider
import com.priralio.android.R.id as QuestionViewIds
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import app.base.core.screens.quicksurvey.IntroListener
import app.base.core.screens.quicksurvey.di.components.DaggerActivityComponent
import app.base.core.screens.quicksurvey.fragments.IntroFragment
import app.base.core.screens.quicksurvey.fragments.ProgressFragment
import com.priralio.android.screens.surveyinformation.ui.SurveyDetailCallbacks as ConfigListener
import com.priralio.android.screens.surveyinformation.ui.SurveyDetailFragment as ConfigFragment
import app.mobile.base.ui.questions.AnswerValidator as AnswerListener
import app.mobile.base.ui.questions.QuestionsHost as QuestionsListener
import app.mobile.base.ui.questions.fragments.QuestionsFragment
import com.priralio.android.R
import com.priralio.android.screens.quicksurveys.QuickSurveyParentContract
import com.priralio.android.screens.surveyinformation.models.SurveyInformationConfig
import com.priralio.android.screens.surveys.models.LiveQuickSurveyPresentation
import com.priralio.android.ui.questions.models.QuestionsConfig
import com.priralio.android.ui.questions.models.answers.Answer
import com.priralio.android.ui.questions.models.questions.Question
import com.priralio.android.ui.unlockable.UnlockableFragmentViewPager
import com.afollestad.materialdialogs.MaterialDialog

internal class QuickSurveyActivity : AppCompatActivity(R.layout.eureka_container), QuickSurveyParentContract.View,
    IntroListener, ConfigListener, QuestionsListener, AnswerListener, QuestionsFragment.Listener {

    /**
     * These keys are shared by the launch intent and the result intent, so createIntent, onCreate,
     * onFinished and parseResult must all use the same constants.
     */
    companion object IntentFactory {
        const val EXTRA_QUICK_SURVEY_PRESENTATION = "quick_survey_presentation"
        const val EXTRA_DID_FINISH = "did_finish"

        fun createIntent(context: Context, presentation: LiveQuickSurveyPresentation): Intent {
            return Intent(context, QuickSurveyActivity::class.java).apply {
                putExtra(EXTRA_QUICK_SURVEY_PRESENTATION, presentation)
            }
        }
    }

    /**
     * The component is built once, on first access, and the presenter and navigator both come from
     * that same instance. The first access happens in onCreate through presenterLazy.attach.
     */
    private val componentLazy by lazy { DaggerActivityComponent.builder().appComponent(AppComponentProvider.get(this).appComponent()).build() }
    private val presenterLazy by lazy { componentLazy.presenter() }
    private val navigatorLazy by lazy { componentLazy.navigator() }
    /**
     * Tracks the one dialog this activity owns. showSubmitting dismisses any earlier dialog before
     * replacing it, and dismiss clears the field.
     */
    private var dialog: MaterialDialog? = null
    override fun onQuestionsStarted() {
        presenterLazy.onClose()
    }

    override fun onSurveyClosed() {
        presenterLazy.onClose()
    }

    override fun showError(error: QuickSurveyParentContract.Error) {
        Toast.makeText(this, error.toString(), Toast.LENGTH_LONG).show()
    }

    /**
     * Gives the pager a list with a single page factory and turns off swiping, so the progress
     * page cannot be swiped away.
     */
    override fun showLoading() {
        val pager = findViewById<UnlockableFragmentViewPager>(QuestionViewIds.onboardingPager)
        pager.setScrollEnabled(false)
        pager.initWithActivity(
            this, listOf(
                { ProgressFragment.newInstance() }
            )
        )
    }

    override fun hideLoading() {
        navigatorLazy.hideLoading()
    }

    override fun showExitPrompt() {
        navigatorLazy.showExitPrompt(this)
    }

    /**
     * Uses the same single-page pattern as showLoading, but the page is an intro built from the
     * presentation and id.
     */
    override fun showIntro(presentation: LiveQuickSurveyPresentation.Question.Intro, id: String) {
        val pager = findViewById<UnlockableFragmentViewPager>(QuestionViewIds.onboardingPager)
        pager.setScrollEnabled(false)
        pager.initWithActivity(
            this, listOf(
                { IntroFragment.newInstance(presentation, id) }
            )
        )
    }

    /**
     * Unlike showLoading and showIntro, this adds a page instead of passing a new list, and
     * MoveTo(true) moves to it. The activity is passed as host, validator and listener, so the
     * fragment's calls reach this activity's overrides, which forward them to the presenter.
     */
    override fun showQuestions(questions: List<Question>) {
        val pager = findViewById<UnlockableFragmentViewPager>(QuestionViewIds.onboardingPager)
        pager.addFragment({
            QuestionsFragment.newInstance(
                config = QuestionsConfig(questions, false),
                host = this,
                validator = this,
                listener = this
            )
        }, UnlockableFragmentViewPager.AfterAddAction.MoveTo(true))
    }

    override fun showComplete(presentation: LiveQuickSurveyPresentation.Question.Complete) {
        // Builds the reward page: earningsCents sets the medal amount, earningsText fills the
        // claim_reward string, and allowClose lets the user close the page.
        val config = SurveyInformationConfig(

            title = SurveyInformationConfig.TitleMetadata(
                text = getString(R.string.congrats_quick_survey),
                color = getColor(R.color.black1D),
                isBold = true
            ),
            medal = SurveyInformationConfig.MedalMetadata(
                amount = presentation.earningsCents,
                isFullScreen = true
            ),
            cta = getString(R.string.claim_reward, presentation.earningsText),
            allowClose = true
        )
        val pager = findViewById<UnlockableFragmentViewPager>(QuestionViewIds.onboardingPager)
        pager.addFragment({ ConfigFragment.newInstance(config) },
            UnlockableFragmentViewPager.AfterAddAction.MoveTo(true)
        )
    }


    /**
     * The reward page's call to action sends the answers.
     */
    override fun retrySurvey() {
        handleAction(IntroListener.Action.Submit)
    }

    override fun saveAnswers(answers: List<Answer>) {
        presenterLazy.onAnswersSubmitted(answers)
    }

    /**
     * The result code is always RESULT_OK, and completion travels only in the extra. For example,
     * onFinished(false) still returns RESULT_OK, and parseResult then yields false.
     */
    override fun onFinished(didComplete: Boolean) {
        val intent = Intent().apply {
            putExtra(EXTRA_DID_FINISH, didComplete)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Returns the presenter's validation result unchanged.
     */
    override fun validate(answer: Answer, completed: Boolean): AnswerListener.ValidationResult {
        return presenterLazy.validateAnswer(answer, completed)
    }

    override fun skipIntro() {
        handleAction(IntroListener.Action.Skip)
    }

    /**
     * Nulling the field keeps a later showSubmitting from dismissing a dialog that is already
     * gone.
     */
    override fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    override fun handleAction(type: IntroListener.Action) {
        presenterLazy.onAction(type)
    }

    /**
     * Dismisses any dialog already shown, so it is not left on screen without a reference once the
     * field is overwritten. Each button routes its choice to the presenter.
     */
    override fun showSubmitting() {
        dialog?.dismiss()
        dialog = MaterialDialog(this).apply {
            title(R.string.go_back)
            message(R.string.your_progress_will_not_be_saved)
            positiveButton(R.string.end) { presenterLazy.onSkip() }
            negativeButton(android.R.string.cancel) { presenterLazy.onCancel() }
        }
        dialog?.show()
    }

    /**
     * super is not called, so Back does not finish the activity by itself; the presenter decides
     * what happens.
     */
    override fun onBackPressed() {
        presenterLazy.onBackPressed()
    }

    /**
     * Both !! operators throw if the activity is started without extras or without the parcelable,
     * as happens when the intent does not come from createIntent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenterLazy.attach(
            this,
            intent.extras!!.getParcelable(EXTRA_QUICK_SURVEY_PRESENTATION)!!
        )
    }

    /**
     * The presenter is cleared after the framework's own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenterLazy.clear()
    }

    class QuickSurveyResultContract : ActivityResultContract<LiveQuickSurveyPresentation, Boolean>() {

        // Builds the intent that starts the activity
        override fun createIntent(context: Context, presentation: LiveQuickSurveyPresentation): Intent =
            QuickSurveyActivity.createIntent(context, presentation)

        // Reads whether the survey was finished from the result intent
        override fun parseResult(resultCode: Int, result: Intent?): Boolean =
            result?.getBooleanExtra(EXTRA_DID_FINISH, false) ?: false
    }
}
