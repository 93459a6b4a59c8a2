/*
 * Hosts a sweepstakes survey: a WebView for the survey pages and a sliding container holding an
 * intro fragment, both driven by a presenter that receives the launch presentation in onCreate.
 * Web events go to the presenter, which calls back through the View methods to load URLs, slide
 * the container, show the exit-reason and feedback dialogs, or finish. The presenter and router
 * come from one lazily built Dagger component. A finish returns a SweepstakeSurveyFinishReason,
 * which SurveyResultContract reads back for the caller.
 */
package com.priralio.android.screens.sweepstakes.ui

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import com.priralio.android.R
import com.priralio.android.screens.surveyinformation.models.SurveyInformationConfig
import com.priralio.android.screens.surveys.models.SweepstakesSurveyPresentation
import com.priralio.android.screens.sweepstakes.SweepstakeSurveyDetailParentContract
import com.priralio.android.screens.sweepstakes.models.SweepstakeSurveyExitReason
import com.priralio.android.ui.container.EurekaContainer
import com.priralio.android.ui.unlockable.UnlockableFragmentViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.listItems
import com.priralio.android.core.Router
import com.priralio.android.screens.surveyinformation.ui.SurveyDetailCallbacks
import com.priralio.android.screens.surveyinformation.ui.SurveyDetailFragment
import com.priralio.android.screens.sweepstakes.di.DaggerSurveyComponent
import com.priralio.android.screens.sweepstakes.di.SurveyComponent
import com.priralio.android.util.AppComponentProvider

class SweepstakeSurveyDetailActivity : AppCompatActivity(), SweepstakeSurveyDetailParentContract.View, SurveyDetailCallbacks {

    companion object {
        private const val PRESENTATION_EXTRA = "sweepstake_survey_detail_presentation"
        const val FINISH_REASON_EXTRA = "sweepstake_survey_detail_finish_reason"

        /**
         * Packs the presentation as a parcelable extra; the activity reads it back under the same
         * key and fails if it is absent.
         */
        fun createIntent(context: Context, presentation: SweepstakesSurveyPresentation) =
            Intent(context, SweepstakeSurveyDetailActivity::class.java).also {
                it.putExtra(PRESENTATION_EXTRA, presentation)
            }
    }

    /**
     * Lets a caller launch this screen with a presentation and get the finish reason back.
     * parseResult ignores resultCode and yields null when there is no intent or its extra is not a
     * SweepstakeSurveyFinishReason, as after a back press, which sets no result.
     */
    class SurveyResultContract : ActivityResultContract<SweepstakesSurveyPresentation, SweepstakeSurveyFinishReason?>() {
        override fun createIntent(context: Context, data: SweepstakesSurveyPresentation): Intent =
            SweepstakeSurveyDetailActivity.createIntent(context, data)

        override fun parseResult(resultCode: Int, intent: Intent?) =
            intent?.getSerializableExtra(FINISH_REASON_EXTRA) as? SweepstakeSurveyFinishReason
    }

    /**
     * Built on first access from the app-level component; presenter and router are both taken from
     * this one instance.
     */
    private val component: SurveyComponent by lazy {
        DaggerSurveyComponent
            .builder()
            .appComponent(AppComponentProvider.from(this).appComponent())
            .build()
    }

    private val presenter: SweepstakeSurveyDetailParentContract.Presenter by lazy { component.presenter() }

    private val router: Router by lazy {
        component.router()
    }

    /**
     * Both !! operators throw if the activity was started without extras or without the
     * presentation extra, so it must be launched through createIntent.
     */
    private val presentation by lazy { intent?.extras!!.getParcelable<SweepstakesSurveyPresentation>(PRESENTATION_EXTRA)!! }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.survey_detail_activity)
        presenter.attachView(this, presentation)
        // The close icon goes to presenter.onBackPressed, not to this activity's onBackPressed,
        // and the help icon triggers presenter.onRetry.
        findViewById<AppCompatImageView>(R.id.surveyDetailCloseImageView).setOnClickListener {
            presenter.onBackPressed()
        }
        findViewById<AppCompatImageView>(R.id.surveyDetailHelpImageView).setOnClickListener {
            presenter.onRetry()
        }

        val surveyWebView = findViewById<WebView>(R.id.surveyDetailWebWebView)
        surveyWebView.settings.javaScriptEnabled = true
        surveyWebView.settings.domStorageEnabled = true
        surveyWebView.webViewClient = object : WebViewClient() {
            // Runs after every page load, not only the last page of a survey, so onSurveyCompleted
            // is reported once per loaded page.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                presenter.onSurveyCompleted()
            }

            // Every navigation is handed to the presenter instead of the WebView
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                presenter.onUrlClicked(request.url.toString())
                return true
            }
        }
    }

    private lateinit var surveyFragment: SurveyDetailFragment
    private var feedbackDialog: MaterialDialog? = null
    private var exitReasonDialog: MaterialDialog? = null

    override fun showError(error: SweepstakeSurveyDetailParentContract.Error) {
    }

    override fun showLoading() {
        val surveyDetailTitleView = findViewById<AppCompatTextView>(R.id.surveyDetailActivityToolbarTitle)
        surveyDetailTitleView.text = getString(R.string.in_progress)
        findViewById<EurekaContainer>(R.id.surveyDetailActivityEurekaContainer).postDelayed({
            // After 300 ms the container slides up by the pager's height less 100 px, e.g. a 900
            // px pager gives translationY -800, and it becomes GONE once the slide ends;
            // showSurveyInformation reverses this.
            findViewById<EurekaContainer>(R.id.surveyDetailActivityEurekaContainer).animate().translationY(findViewById<UnlockableFragmentViewPager>(R.id.eurekaContainerViewPager).height.toFloat() * -1 + 100).setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator?) {}

                override fun onAnimationEnd(p0: Animator?) {
                    findViewById<EurekaContainer>(R.id.surveyDetailActivityEurekaContainer).visibility = View.GONE
                }

                override fun onAnimationCancel(p0: Animator?) {}

                override fun onAnimationStart(p0: Animator?) {}
            })
        }, 300)
    }

    override fun showExitReasons(reasons: List<SweepstakeSurveyExitReason>) {

        // Pairs each reason with its label; any reason without a case here gets an empty label.
        showExitReasonDialog(reasons.map {
            it to when (it) {
                SweepstakeSurveyExitReason.Boring -> getString(R.string.too_boring)
                SweepstakeSurveyExitReason.SurveyIsBroken -> getString(R.string.survey_is_broken)
                SweepstakeSurveyExitReason.RequiredInvasivePersonalDetails -> getString(R.string.required_invasive_personal_details)
                SweepstakeSurveyExitReason.NotGreatOnMobile -> getString(R.string.no_great_on_mobile)
                SweepstakeSurveyExitReason.SurveyDidNotRewardMeAfterCompleting -> getString(R.string.survey_did_not_reward_me_after_completing)
                SweepstakeSurveyExitReason.TooLong -> getString(R.string.too_long)
                else -> ""
            }
        })
    }

    override fun showSurveyClosed() {
        findViewById<WebView>(R.id.surveyDetailWebWebView).reload()
    }

    override fun retrySurvey() {
        presenter.onSurveyStarted()
    }

    override fun hideLoading() {
        router.hideLoading()
    }

    override fun close() {
        router.close(this)
    }

    override fun showSurveyCompleted() {
        // The fragment is created only in showSurveyInformation and may be detached, so both
        // checks keep this from touching it too early or too late.
        if (::surveyFragment.isInitialized && surveyFragment.isAdded) {
            surveyFragment.setCtaLoading(false)
            // Swaps the CTA label back only while it still shows the loading text, leaving any
            // other text the fragment set.
            if (surveyFragment.getCtaText() == surveyFragment.getString(R.string.sweepstake_survey_intro_cta_loading)) {
                surveyFragment.setCtaText(surveyFragment.getString(R.string.sweepstake_survey_intro_cta))
            }
        }
    }

    private fun showExitReasonDialog(reasons: List<Pair<SweepstakeSurveyExitReason, String>>) {
        feedbackDialog?.dismiss()
        exitReasonDialog?.dismiss()

        // Leave exits with Unspecified and an empty detail text, and no feedback dialog follows.
        exitReasonDialog = MaterialDialog(this).title(R.string.sorry_to_see_you_go).positiveButton(R.string.leave) {
            presenter.exitSurvey(SweepstakeSurveyExitReason.Unspecified)
            presenter.exitSurveyWithDetails(SweepstakeSurveyExitReason.Unspecified, "")
        }.negativeButton(android.R.string.cancel).listItems(items = reasons.map {
            it.second
        }, waitForPositiveButton = false) { dialog, i, charSequence ->
            dialog.dismiss()
            // Maps the tapped label back to its reason by case-insensitive text; if two reasons
            // share a label, such as the empty fallback, the first in the list wins.
            val reason = reasons.first { it.second.equals(charSequence.toString(), ignoreCase = true) }.first
            presenter.exitSurvey(reason)
            // The reason is sent at once; the feedback dialog then asks for details, which go out
            // in a second call.
            showFeedbackDialog(reason)
        }

        exitReasonDialog!!.show()
    }

    private fun showFeedbackDialog(reason: SweepstakeSurveyExitReason) {
        exitReasonDialog?.dismiss()
        feedbackDialog?.dismiss()

        // An EditText serves as the dialog's custom view; Send passes its text, which may be
        // empty, with the chosen reason, and closing without Send sends nothing more.
        EditText(this).apply {
            this.hint = this@SweepstakeSurveyDetailActivity.getString(R.string.what_happened)
            val editText = this
            feedbackDialog = MaterialDialog(this@SweepstakeSurveyDetailActivity).title(R.string.can_you_tell_us_more).message(R.string.please_describe_issue_survey_message).customView(
                null, this@apply, horizontalPadding = true
            ).positiveButton(R.string.send) {
                it.dismiss()
                presenter.exitSurveyWithDetails(reason, editText.text.toString())
            }

            feedbackDialog!!.show()
        }
    }

    override fun onBackPressed() {
        // When the presenter allows exit, the WebView is destroyed, presenter.onStart runs and
        // default handling finishes with no result extra; otherwise only presenter.onPause is
        // called and the screen stays.
        if (presenter.canExit()) {
            tearDownWebView()

            presenter.onStart()

            super.onBackPressed()
        } else {

            presenter.onPause()
        }
    }

    /**
     * Detaches the WebView from its layout, blanks it and clears history and cache (true also
     * deletes disk files), then destroys it; afterwards findViewById no longer finds it, so it
     * must run only when leaving.
     */
    private fun tearDownWebView() {
        val surveyWebView = findViewById<WebView>(R.id.surveyDetailWebWebView)
        findViewById<ConstraintLayout>(R.id.surveyDetailContainerLayout).removeView(surveyWebView)
        surveyWebView.apply {
            clearHistory()
            clearCache(true)
            loadUrl("about:blank")
            onPause()
            removeAllViews()
            destroy()
        }
    }

    override fun openUrl(url: String) {
        findViewById<WebView>(R.id.surveyDetailWebWebView).loadUrl(url)
    }

    override fun showFinishReason(reason: SweepstakeSurveyFinishReason) {
        // The enum travels as a Serializable extra, matching getSerializableExtra in
        // SurveyResultContract.parseResult.
        val result = Intent().apply { putExtra(FINISH_REASON_EXTRA, reason) }
        setResult(Activity.RESULT_OK, result)

        tearDownWebView()
        finish()
    }

    override fun onSurveyClosed() {
        presenter.onResume()
    }

    override fun showSurveyInformation(config: SurveyInformationConfig) {
        // Each call builds a new fragment, and the pager gets a single page factory returning it,
        // with swiping turned off.
        surveyFragment = SurveyDetailFragment.newInstance(config)
        findViewById<UnlockableFragmentViewPager>(R.id.eurekaContainerViewPager).apply {
            this.setScrollEnabled(false)
            this.initWithActivity(this@SweepstakeSurveyDetailActivity, listOf<() -> SurveyDetailFragment>({ surveyFragment }))
        }

        // The reveal is posted only when the container is not already visible, e.g. after
        // showLoading set it GONE.
        if (findViewById<EurekaContainer>(R.id.surveyDetailActivityEurekaContainer).visibility != View.VISIBLE) {
            findViewById<EurekaContainer>(R.id.surveyDetailActivityEurekaContainer).postDelayed(
                ContainerRevealRunnable(findViewById<EurekaContainer>(R.id.surveyDetailActivityEurekaContainer), this), 300
            )
        }
    }
}
