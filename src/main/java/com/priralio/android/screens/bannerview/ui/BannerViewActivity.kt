/*
 * Shows a banner either as an embedded web page or as a giveaway card, and acts as the view half
 * of BannerViewContract, so a presenter drives which mode appears. onCreate inflates one shared
 * layout and calls presenter.start with the URL and giveaway flag read from the launch intent. The
 * presenter then calls back into openLink, showGiveaway, openUrl or finishScreen, and user actions
 * are sent back to the presenter. The two modes share the same layout and switch between
 * themselves by toggling view visibility. The screen's result travels back through the go_home
 * extra, which finishScreen writes and BannerIntentContract.parseResult reads.
 */
package com.priralio.android.screens.bannerview.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import app.common.core.feature.bannerview.di.DaggerBannerViewComponent
import com.priralio.android.R.id as QuestionViewIds
import com.priralio.android.core.ImageLoader
import com.priralio.android.core.Router as Navigator
import com.priralio.android.util.AppComponentProvider

import com.priralio.android.R
import com.priralio.android.models.BannerPresentation
import com.priralio.android.screens.bannerview.BannerViewContract
import com.priralio.android.screens.bannerview.models.GiveawayPresentation
import com.priralio.android.ui.buttons.EurekaButton

import java.util.concurrent.TimeUnit

import nl.dionsegijn.konfetti.emitters.StreamEmitter

import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

class BannerViewActivity : AppCompatActivity(), BannerViewContract.View {

    /**
     * Dagger component layered on the application's component; it is built on first use, which is
     * the presenter access in onCreate.
     */
    private val appComponent by lazy {
        DaggerBannerViewComponent.builder()
            .appComponent(AppComponentProvider.application(this).appComponent())
            .build()
    }

    /**
     * Its first access is presenter.start in onCreate, so the component is built during creation,
     * after the activity has a context.
     */
    private val presenter by lazy {
        appComponent.presenter()
    }

    private val navigator: Navigator by lazy {
        appComponent.navigator()
    }

    /**
     * Created during construction on the main thread, so it posts there; it only holds the
     * countdown runnable and is emptied in onDestroy.
     */
    private val countdownHandler = Handler()

    /**
     * Throws if the extras or this key are missing; createIntent always sets it, with an empty
     * string by default.
     */
    private val url: String by lazy {
        intent.extras!!.getString(EXTRA_WEB_VIEW_URL)!!
    }

    /**
     * getBoolean yields false when the key is absent.
     */
    private val isGiveaway: Boolean by lazy {
        intent.extras!!.getBoolean(EXTRA_IS_GIVEAWAY)
    }

    /**
     * The WebView is detached from its parent before being torn down, and finishScreen calls this
     * just before finish().
     */
    private fun destroyWebView() {
        val webView = findViewById<WebView>(QuestionViewIds.bannerViewActivityWebView)
        findViewById<ConstraintLayout>(QuestionViewIds.bannerViewActivityLayout).removeView(webView)
        webView
            .also {
                it.clearHistory()
                it.clearCache(true)
                it.loadUrl("about:blank")
                it.onPause()
                it.removeAllViews()
                it.destroy()
            }
    }

    /**
     * TimeUnit conversions truncate, and each unit subtracts the whole larger unit, e.g. 93784 s
     * gives days 1, hours 26-24=2, minutes 1563-1560=3, seconds 93784-93780=4. Values are shown
     * without zero padding.
     */
    private fun renderCountdown(seconds: Int) {
        val total = seconds.toLong()
        val days = TimeUnit.SECONDS.toDays(total).toInt()
        val hours = TimeUnit.SECONDS.toHours(total) - TimeUnit.SECONDS.toDays(total) * 24
        val min = TimeUnit.SECONDS.toMinutes(total) - TimeUnit.SECONDS.toHours(total) * 60
        val sec = TimeUnit.SECONDS.toSeconds(total) - TimeUnit.SECONDS.toMinutes(total) * 60
        findViewById<AppCompatTextView>(QuestionViewIds.daysCounter).text = days.toString()
        findViewById<AppCompatTextView>(QuestionViewIds.hoursCounter).text = hours.toString()
        findViewById<AppCompatTextView>(QuestionViewIds.minutesCounter).text = min.toString()
        findViewById<AppCompatTextView>(QuestionViewIds.secondsCounter).text = sec.toString()
    }

    /**
     * These keys are shared by createIntent, BannerIntentContract and finishScreen, so renaming
     * one breaks the handoff between them.
     */
    companion object {
        private const val EXTRA_WEB_VIEW_URL = "web_view_url"
        private const val EXTRA_IS_GIVEAWAY = "is_giveaway"
        private const val EXTRA_GO_HOME = "go_home"

        /**
         * With the defaults the screen gets an empty URL and web mode.
         */
        fun createIntent(context: Context, url: String = "", isGiveaway: Boolean = false): Intent {
            return Intent(context, BannerViewActivity::class.java)
                .putExtra(EXTRA_WEB_VIEW_URL, url)
                .putExtra(EXTRA_IS_GIVEAWAY, isGiveaway)
        }
    }

    /**
     * Launches this screen through the Activity Result API from a BannerPresentation; only the
     * Giveaway banner type opens giveaway mode.
     */
    class BannerIntentContract : ActivityResultContract<BannerPresentation, Boolean?>() {
        override fun createIntent(context: Context, input: BannerPresentation): Intent {
            return BannerViewActivity.createIntent(context, input.url, input.bannerType == BannerPresentation.BannerType.Giveaway)
        }

        /**
         * resultCode is ignored, and the result is null when no intent comes back or the extra is
         * not a Boolean; a Boolean stored by putExtra is Serializable, so it is read back here.
         */
        override fun parseResult(resultCode: Int, intent: Intent?) =
            intent?.getSerializableExtra(EXTRA_GO_HOME) as? Boolean
    }

    /**
     * Loads into the same WebView that openLink configured, so the interception set there still
     * applies.
     */
    override fun openUrl(url: String) {
        findViewById<WebView>(QuestionViewIds.bannerViewActivityWebView).loadUrl(url)
    }

    /**
     * Switches the shared layout into giveaway mode, hiding the web toolbar and WebView and
     * showing the scroll view and bottom button.
     */
    override fun showGiveaway(giveaway: GiveawayPresentation) {
        findViewById<CardView>(QuestionViewIds.bannerViewActivityWebViewToolbarContainer).visibility = View.GONE
        findViewById<WebView>(QuestionViewIds.bannerViewActivityWebView).visibility = View.GONE
        findViewById<NestedScrollView>(QuestionViewIds.giveawayScrollView).visibility = View.VISIBLE
        findViewById<CardView>(QuestionViewIds.bottomButtonCardView).visibility = View.VISIBLE

        val konfettiView = findViewById<KonfettiView>(QuestionViewIds.konfettiView)
        // Confetti goes in every direction from a strip 50 px above the view that reaches 50 px
        // past each side, at 10 particles per second with no end time, each fading out within 2000
        // ms.
        konfettiView.build()
            .addColors(
                getColor(R.color.tourquoiseCB),
                getColor(R.color.pink7B),
                getColor(R.color.purpleA7),
                getColor(R.color.blueE0)
            )
            .setDirection(0.0, 359.0)
            .setSpeed(0.01f, 0.01f)
            .setFadeOutEnabled(true)
            .setTimeToLive(2000L)
            .addShapes(
                Shape.DrawableShape(ContextCompat.getDrawable(konfettiView.context, R.drawable.confetti_1)!!),
                Shape.DrawableShape(ContextCompat.getDrawable(konfettiView.context, R.drawable.confetti_2)!!),
                Shape.DrawableShape(ContextCompat.getDrawable(konfettiView.context, R.drawable.confetti_3)!!),
                Shape.DrawableShape(ContextCompat.getDrawable(konfettiView.context, R.drawable.confetti_4)!!)
            )
            .setRotationSpeedMultiplier(0.5f)
            .addSizes(Size(12, 10f))
            .setPosition(-50f, konfettiView.width + 50f, -50f, -50f)
            .streamFor(10, StreamEmitter.INDEFINITE)


        findViewById<AppCompatTextView>(QuestionViewIds.bannerGiveawayAmountText).text = giveaway.giveawayAmountString

        findViewById<TextView>(QuestionViewIds.bannerGiveawayEntriesText).text = giveaway.userTicketString

        findViewById<TextView>(QuestionViewIds.bannerGiveawayDescription).text = giveaway.giveawayDescription

        findViewById<AppCompatTextView>(QuestionViewIds.giveawayWinnerName).text = giveaway.winner.name
        findViewById<AppCompatTextView>(QuestionViewIds.giveawayWinnerLocation).text = giveaway.winner.locationCity
        findViewById<AppCompatTextView>(QuestionViewIds.giveawayWinnerAmount).text = giveaway.winner.giveawayAmountString
        findViewById<AppCompatTextView>(QuestionViewIds.giveawayWinnerDate).text = giveaway.winner.humanReadableDate
        findViewById<AppCompatTextView>(QuestionViewIds.giveawayWinnerBio).text = giveaway.winner.biography
        findViewById<AppCompatTextView>(QuestionViewIds.giveawayDisclaimer).text = giveaway.disclaimer

        val photo = findViewById<AppCompatImageView>(QuestionViewIds.giveawayPicture)
        photo.setTag(R.id.giveawayPicture)

        // The winner's photo is fetched by the shared image loader from the profile URL.
        AppComponentProvider.component(this)
            .imageLoader()
            .load(
                findViewById<AppCompatImageView>(QuestionViewIds.giveawayPicture),
                ImageLoader.Source.Url(giveaway.winner.profileUrl)
            )


        // The state decides whether the live countdown or a status text is shown, and whether the
        // winner title says this week or last week.
        when (giveaway.giveawayState) {
            GiveawayPresentation.GiveawayState.WinnerSelected -> {
                findViewById<ConstraintLayout>(QuestionViewIds.countdownTimerConstraintLayout).visibility = View.GONE

                findViewById<TextView>(QuestionViewIds.giveawayNonActiveStatus).visibility = View.VISIBLE
                findViewById<TextView>(QuestionViewIds.giveawayNonActiveStatus).text = getString(R.string.giveaway_winner_selected)
                findViewById<TextView>(QuestionViewIds.bannerGiveawayLastWeekWinnerTitle).text = getString(R.string.giveaway_winner_title_this_week)
            }
            GiveawayPresentation.GiveawayState.WinnerPending -> {
                findViewById<ConstraintLayout>(QuestionViewIds.countdownTimerConstraintLayout).visibility = View.GONE

                findViewById<TextView>(QuestionViewIds.giveawayNonActiveStatus).visibility = View.VISIBLE
                findViewById<TextView>(QuestionViewIds.giveawayNonActiveStatus).text = getString(R.string.giveaway_winner_pending)
                findViewById<TextView>(QuestionViewIds.bannerGiveawayLastWeekWinnerTitle).text = getString(R.string.giveaway_winner_title_last_week)
            }
            GiveawayPresentation.GiveawayState.Active -> {
                findViewById<ConstraintLayout>(QuestionViewIds.countdownTimerConstraintLayout).visibility = View.VISIBLE
                findViewById<TextView>(QuestionViewIds.giveawayNonActiveStatus).visibility = View.GONE
                findViewById<TextView>(QuestionViewIds.bannerGiveawayLastWeekWinnerTitle).text = getString(R.string.giveaway_winner_title_last_week)

                // The first run is immediate, and each run reposts itself after 1000 ms while temp
                // drops after rendering, so seconds=3 shows 3, then 2, then 1. The chain stops
                // only when onDestroy removes the callbacks.
                val seconds = giveaway.secondsRemaining
                // Redraws the countdown and counts one second down, once per second
                countdownHandler.post(object : Runnable {
                    var temp = seconds
                    override fun run() {
                        renderCountdown(temp--)
                        countdownHandler.postDelayed(this, 1000)
                    }
                })
            }
            else -> {
            }
        }

        // Close and main button taps only notify the presenter, which answers through calls such
        // as finishScreen.
        findViewById<AppCompatImageView>(QuestionViewIds.bannerGiveawayCloseButton).setOnClickListener {
            presenter.onGiveawayCloseClicked()
        }

        findViewById<EurekaButton>(QuestionViewIds.bannerGiveawayButton).setOnClickListener {
            presenter.onGiveawayButtonClicked()
        }

        // Reported last, after every view in giveaway mode has been filled in and wired.
        presenter.onGiveawayShown()
    }

    /**
     * Showing and hiding the loading state is delegated to the navigator with this activity.
     */
    override fun showLoading() {
        navigator.show(this)
    }

    override fun hideLoading() {
        navigator.hideLoading(this)
    }

    /**
     * The result intent carries go_home for BannerIntentContract.parseResult, and the WebView is
     * released before finishing.
     */
    override fun finishScreen(goHome: Boolean) {
        setResult(RESULT_OK, Intent().putExtra(EXTRA_GO_HOME, goHome))
        destroyWebView()
        finish()
    }

    /**
     * super is not called, so the system's default finish does not happen here and the presenter's
     * response decides what follows.
     */
    override fun onBackPressed() {
        presenter.onBackClicked()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.banner_activity)
        // This first touch of presenter builds the component and also reads url and isGiveaway
        // from the extras, so the layout must already be set when the presenter calls back.
        presenter.start(this, url, isGiveaway)
    }

    /**
     * Removes the pending countdown runnable so it stops re-posting and touching views after
     * destruction.
     */
    override fun onDestroy() {
        countdownHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * The presenter receives the URL from the launch intent, not the page currently shown in the
     * WebView.
     */
    override fun refreshView() {
        findViewById<WebView>(QuestionViewIds.bannerViewActivityWebView).reload()
        presenter.onReload(url)
    }

    /**
     * The error appears as its toString text in a long toast.
     */
    override fun showError(error: BannerViewContract.Error) {
        Toast.makeText(this, error.toString(), Toast.LENGTH_LONG).show()
    }

    /**
     * Switches the layout into web mode, wires the toolbar buttons to the presenter, enables
     * JavaScript and DOM storage, and loads the given URL (the parameter, which shadows the url
     * property).
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun openLink(url: String) {
        findViewById<CardView>(QuestionViewIds.bannerViewActivityWebViewToolbarContainer).visibility = View.VISIBLE
        findViewById<WebView>(QuestionViewIds.bannerViewActivityWebView).visibility = View.VISIBLE
        findViewById<NestedScrollView>(QuestionViewIds.giveawayScrollView).visibility = View.GONE
        findViewById<CardView>(QuestionViewIds.bottomButtonCardView).visibility = View.GONE

        findViewById<AppCompatImageView>(QuestionViewIds.bannerViewActivityBackButton).setOnClickListener {
            presenter.onBackClicked()
        }

        findViewById<AppCompatImageView>(QuestionViewIds.bannerViewActivityActionButton).setOnClickListener {
            presenter.onToolbarActionClicked()
        }
        findViewById<WebView>(QuestionViewIds.bannerViewActivityWebView).settings.javaScriptEnabled = true
        findViewById<WebView>(QuestionViewIds.bannerViewActivityWebView).settings.domStorageEnabled = true
        // Every navigation inside the page is handed to the presenter instead of the WebView
        findViewById<WebView>(QuestionViewIds.bannerViewActivityWebView).webViewClient = object : WebViewClient() {
            // Returning true cancels the WebView's own navigation, so a tapped link changes the
            // page only if the presenter later calls openUrl or openLink.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                presenter.onUrlClicked(request.url.toString())
                return true
            }
        }
        findViewById<AppCompatTextView>(QuestionViewIds.bannerViewActivityToolbarTitle).text = getString(R.string.eureka_viewer)
        findViewById<WebView>(QuestionViewIds.bannerViewActivityWebView).loadUrl(url)
        // loadUrl returns before the page finishes loading, so this notice comes as soon as the
        // load has been requested.
        presenter.onUrlLoaded(url)
    }
}
