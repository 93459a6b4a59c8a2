/*
 * Runs a screener questionnaire for the SurveyPresentation passed in its intent and hands a final
 * survey back to the caller. A Dagger component, built lazily from the app component, supplies the
 * presenter and router. onCreate attaches the presenter before any other callback can reach it,
 * and onDestroy clears it. The presenter drives the screen through the View methods, while the
 * hosted QuestionsFragment reports back to this activity through validate, onQuestionsStarted and
 * saveAnswers. showSurvey ends the flow with RESULT_OK, and PresentationResultContract lets a
 * caller launch the screen and read that result.
 */
package com.priralio.android.screens.screenerquestions.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity

import com.afollestad.materialdialogs.MaterialDialog

import com.priralio.android.R
import com.priralio.android.screens.screenerquestions.ScreenerQuestionsContract
import com.priralio.android.ui.questions.models.QuestionsConfig
import com.priralio.android.ui.questions.models.answers.Answer
import com.priralio.android.ui.questions.models.questions.Question
import com.priralio.android.ui.unlockable.UnlockableFragmentViewPager

import com.priralio.android.util.AppComponentProvider
import app.common.core.feature.screener.di.DaggerScreenerQuestionsComponent
import common.core.app.features.surveys.models.SurveyPresentation
import app.mobile.base.ui.questions.AnswerValidator as AnswerStateProvider
import app.mobile.base.ui.questions.QuestionsHost as QuestionsListener
import app.mobile.base.ui.questions.fragments.QuestionsFragment

class ScreenerQuestionsActivity : AppCompatActivity(R.layout.eureka_container),
    ScreenerQuestionsContract.View,
    QuestionsListener,
    AnswerStateProvider,
    QuestionsFragment.Listener {

    companion object {
        const val PRESENTATION_KEY = "screener_questions_presentation"
        const val FINAL_SURVEY_KEY = "screener_questions_final_survey"

        /**
         * Stores the presentation as a parcelable extra under PRESENTATION_KEY, which onCreate
         * reads back; starting the activity any other way leaves that key missing.
         */
        fun createIntent(context: Context, presentation: SurveyPresentation) =
            Intent(context, ScreenerQuestionsActivity::class.java).apply {
                putExtra(PRESENTATION_KEY, presentation);
            }
    }

    /**
     * Built on first access, which is the presenter lookup in onCreate, so the activity is already
     * created when AppComponentProvider receives it.
     */
    private val component by lazy {
        DaggerScreenerQuestionsComponent.builder()
            .appComponent(AppComponentProvider.appComponent(this))
            .build()
    }

    private val presenter by lazy { component.presenter() }
    private val router by lazy { component.router() }

    private var dialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both non-null assertions throw if the intent has no extras or no presentation under
        // PRESENTATION_KEY.
        presenter.attach(this, intent.extras!!.getParcelable(PRESENTATION_KEY)!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clear()
    }

    override fun onBackPressed() {
        // Back leaves the screen only when trackStarted returns true; otherwise the press is
        // consumed.
        if (presenter.trackStarted()) {
            super.onBackPressed()
        }
    }

    override fun onQuestionsStarted() { presenter.startLoading() }
    override fun showError(error: ScreenerQuestionsContract.Error) {
        Toast.makeText(this, error.toString(), Toast.LENGTH_LONG).show()
    }
    override fun showLoading() {
        // Dismisses any earlier dialog first, so the field holds at most one shown dialog for
        // dismiss to close later.
        dialog?.dismiss()
        // Asks whether to leave the questions without saving progress.
        dialog = MaterialDialog(this).apply {
            title(R.string.go_back)
            message(R.string.your_progress_will_not_be_saved)
            positiveButton(R.string.end) { presenter.clearSurvey() }
            negativeButton(android.R.string.cancel) { presenter.onDismiss() }
            show()
        }
    }

    override fun showSubmitting() {
        // This router.start pairs with the router.stop in hideLoading.
        router.start(this)
    }

    override fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    override fun hideLoading() { router.stop() }
    override fun validate(answer: Answer, completed: Boolean) =
        presenter.validateAnswer(answer, completed)
    /**
     * finalSurvey may be null, and the caller's parseResult then also yields null.
     */
    override fun showSurvey(finalSurvey: SurveyPresentation?) {
        val response = Intent().apply {
            putExtra(FINAL_SURVEY_KEY, finalSurvey)
        }
        setResult(Activity.RESULT_OK, response)
        finish()
    }

    override fun saveAnswers(answers: List<Answer>) { presenter.complete(answers) }
    override fun showQuestions(questions: List<Question>) {
        // The pager receives one factory per page.
        val fragments = listOf {
            // The activity is passed as both positional callbacks and as listener, so the
            // fragment's callbacks all come back to this activity.
            QuestionsFragment.newInstance(
                QuestionsConfig(
                    questions,
                    hideProgressBar = true,
                    showSmartScreenerText = true
                ), this, this, listener = this)
        }
        findViewById<UnlockableFragmentViewPager>(R.id.onboardingPager).initWithActivity(this, fragments)
        // Reported only after the pager has been set up with its page.
        presenter.trackComplete()
    }

    class PresentationResultContract : ActivityResultContract<SurveyPresentation, SurveyPresentation?>() {
        override fun createIntent(context: Context, input: SurveyPresentation): Intent {
            return ScreenerQuestionsActivity.createIntent(context, input)
        }

        /**
         * The result code is not read, so null comes back whenever the intent or its
         * FINAL_SURVEY_KEY extra is absent.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): SurveyPresentation? {
            return intent?.getParcelableExtra(FINAL_SURVEY_KEY) as SurveyPresentation?
        }
    }
}
