package com.priralio.android.screens.quicksurveys.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.priralio.android.util.AppComponentProvider
import com.priralio.android.R.id as QuestionViewIds
import app.base.core.screens.quicksurvey.IntroListener
import app.base.core.screens.quicksurvey.di.components.ActivityComponentBuilder
import app.base.core.screens.quicksurvey.fragments.IntroFragment
import app.base.core.screens.quicksurvey.fragments.ProgressFragment
import app.base.core.screens.surveyinfo.ConfigListener
import app.base.core.screens.surveyinfo.fragments.ConfigFragment
import app.base.core.ui.questions.AnswerListener
import app.base.core.ui.questions.QuestionsListener
import app.base.core.ui.questions.fragments.QuestionsFragment
import c.a.i.k.a_2
import c.c.b.e_2
import com.priralio.android.R
import com.priralio.android.screens.quicksurveys.QuickSurveyParentContract
import com.priralio.android.screens.surveyinformation.models.SurveyInformationConfig
import com.priralio.android.screens.surveys.models.LiveQuickSurveyPresentation
import com.priralio.android.ui.questions.models.QuestionsConfig
import com.priralio.android.ui.questions.models.answers.Answer
import com.priralio.android.ui.questions.models.questions.Question
import com.priralio.android.ui.unlockable.UnlockableFragmentViewPager
import d.a.a.d_2

internal class QuickSurveyActivity : e_2(R.layout.eureka_container), QuickSurveyParentContract.View,
    IntroListener, ConfigListener, QuestionsListener, AnswerListener, QuestionsFragment.Listener {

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
     * The component is built on first access, from onCreate via attachView. The presenter and
     * navigator both come from this one component.
     */
    private val componentLazy by lazy { ActivityComponentBuilder.builder().appComponent(AppComponentProvider.get(this)).build() }
    private val presenterLazy by lazy { componentLazy.presenter() }
    private val navigatorLazy by lazy { componentLazy.navigator() }
    private var dialog: d_2? = null
    override fun onRetry() {
        presenterLazy.onClose()
    }

    override fun onCloseClicked() {
        presenterLazy.onClose()
    }

    override fun showError(error: QuickSurveyParentContract.Error) {
        // The error is shown as its toString text.
        Toast.makeText(this, error.toString(), Toast.LENGTH_LONG).show()
    }

    /**
     * Scrolling is turned off so the user cannot swipe away from the single page this list
     * supplies.
     */
    override fun showLoading() {
        val pager = findViewById<UnlockableFragmentViewPager>(QuestionViewIds.viewPager)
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

    override fun showIntro(presentation: LiveQuickSurveyPresentation.Question.Intro, id: String) {
        val pager = findViewById<UnlockableFragmentViewPager>(QuestionViewIds.viewPager)
        pager.setScrollEnabled(false)
        pager.initWithActivity(
            this, listOf(
                { IntroFragment.newInstance(presentation, id) }
            )
        )
    }

    override fun showQuestions(questions: List<Question>) {
        val pager = findViewById<UnlockableFragmentViewPager>(QuestionViewIds.viewPager)
        // Pages are supplied as factories. This activity serves as the questions, answer and
        // pop-up listener.
        pager.addFragment({
            QuestionsFragment.newInstance(
                config = QuestionsConfig(questions, false),
                questionsListener = this,
                answerListener = this,
                questionsPopUpDelegate = this
            )
        }, UnlockableFragmentViewPager.AfterAddAction.MoveTo(true))
    }

    override fun showComplete(presentation: LiveQuickSurveyPresentation.Question.Complete) {
        val config = SurveyInformationConfig(

            titleMetadata = SurveyInformationConfig.TitleMetadata(
                title = getString(R.string.congrats_quick_survey),
                textColor = getColor(R.color.black1D),
                isBold = true
            ),
            surveyEarningsCents = SurveyInformationConfig.MedalMetadata(
                earningsCents = presentation.earningsCents,
                shouldDisplay = true
            ),
            energyPointsRewardText = getString(R.string.claim_reward, presentation.earningsText),
            isSkippable = false,
            isClosable = true
        )
        val pager = findViewById<UnlockableFragmentViewPager>(QuestionViewIds.viewPager)
        pager.addFragment({ ConfigFragment.newInstance(config) },
            UnlockableFragmentViewPager.AfterAddAction.MoveTo(true)
        )
    }


    override fun onRetryAction() {
        onRetry()
    }

    override fun submitAnswers(answers: List<Answer>) {
        presenterLazy.onAnswersSubmitted(answers)
    }

    /**
     * RESULT_OK is set on every finish. Whether the survey was completed travels only in
     * EXTRA_DID_FINISH, so callers must read the extra, not the result code.
     */
    override fun onFinished(didComplete: Boolean) {
        val intent = Intent().apply {
            putExtra(EXTRA_DID_FINISH, didComplete)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun evaluateAnswer(answer: Answer, completed: Boolean): AnswerListener.EvaluationResult {
        return presenterLazy.validateAnswer(answer, completed)
    }

    override fun skipIntro() {
        handleAction(IntroListener.Action.Skip)
    }

    /**
     * Clearing the reference makes repeated calls do nothing.
     */
    override fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    override fun handleAction(type: IntroListener.Action) {
        presenterLazy.onAction(type)
    }

    /**
     * Any open dialog is dismissed first, so only one is on screen. The reference is kept so
     * dismiss() can close it later.
     */
    override fun showSubmitting() {
        dialog?.dismiss()
        dialog = d_2(this).apply {
            c0(R.string.go_back)
            I(R.string.your_progress_will_not_be_saved)
            Q(R.string.end) { presenterLazy.onSkip() }
            K(android.R.string.cancel) { presenterLazy.onCancel() }
        }
        dialog?.show()
    }

    /**
     * Back is passed to the presenter without calling super, so the system back press never
     * finishes the activity on its own.
     */
    override fun onBackPressed() {
        presenterLazy.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launch only through createIntent. A missing extras bundle or presentation throws here
        // instead of attaching the presenter with null.
        presenterLazy.attachView(
            this,
            intent.extras!!.getParcelable(EXTRA_QUICK_SURVEY_PRESENTATION)!!
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is cleared on every destroy. Each new activity instance builds its own
        // component and attaches again in onCreate.
        presenterLazy.clear()
    }

    /**
     * Yields false when no result intent comes back, such as when the activity is cancelled, or
     * when the extra is absent.
     */
    class QuickSurveyResultContract : a_2<LiveQuickSurveyPresentation, Boolean>() {

        // Builds the intent that starts the activity
        override fun a(context: Context, presentation: LiveQuickSurveyPresentation): Intent =
            QuickSurveyActivity.createIntent(context, presentation)

        // Reads whether the survey was finished from the result intent
        override fun c(resultCode: Int, result: Intent?): Boolean =
            result?.getBooleanExtra(EXTRA_DID_FINISH, false) ?: false
    }
}
