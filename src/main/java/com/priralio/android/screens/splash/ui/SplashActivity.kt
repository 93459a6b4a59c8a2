/*
 * Starts the app: it binds the splash presenter and hands it the launch intent's data as a deep
 * link. It then reacts to the presenter's View calls by going home, blocking on an update dialog,
 * opening a URL or sending the user through the onboarding log-in. The router is started only when
 * reauthentication is shown, and it is stopped on back, on the way home and on destroy. Going home
 * or opening a URL finishes this screen.
 */
package com.priralio.android.screens.splash.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import com.afollestad.materialdialogs.MaterialDialog

import com.priralio.android.R
import com.priralio.android.screens.home.HomeActivity
import com.priralio.android.screens.onboarding.ui.OnboardingActivity
import com.priralio.android.screens.splash.SplashContract

import com.priralio.android.util.AppComponentProvider
import app.common.core.feature.splash.di.DaggerSplashComponent

class SplashActivity : AppCompatActivity(), SplashContract.View {

    /**
     * Kept so that onDestroy can dismiss the update dialog.
     */
    private var dialog: MaterialDialog? = null

    private val component by lazy {
        DaggerSplashComponent.builder()
            .appComponent(AppComponentProvider.application(this).component())
            .build()
    }

    private val presenter by lazy { component.presenter() }
    private val router by lazy { component.router() }

    /**
     * Signs the user in again on the onboarding screen's log-in page: a sign-in goes on to home,
     * and leaving that page goes back as this screen's back does.
     */
    private val reauthentication = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) navigateToHome() else onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        AppComponentProvider.setStatusBarColor(this, android.R.color.white)
        presenter.bind(this)
        // The string template turns a missing data URI into the text "null", so the presenter
        // always receives a string.
        presenter.handleDeepLink("${intent.data}")
    }

    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the router even if reauthentication was never shown.
        router.stop()
        dismissDialog()
    }

    override fun showError(error: SplashContract.Error) {
        when (error) {
            // Only an outdated version blocks the user; every other error is shown as its enum
            // name, and the app still goes home.
            SplashContract.Error.VERSION_OUT_OF_DATE -> {
                // Blocking dialog: the app must be updated to continue.
                dialog = MaterialDialog(this)
                    .title(R.string.update_required)
                    .message(R.string.version_out_of_date_message)
                    .positiveButton(R.string.update_app) {
                        presenter.onUpdateClicked()
                    }
                    .cancelable(false)
                    .apply { this.show() }

            } else -> {
                Toast.makeText(this, error.toString(), Toast.LENGTH_LONG).show()
                navigateToHome()
            }
        }
    }

    override fun onBackPressed() {
        router.stop()
        // Pops directly only when more than one entry exists; otherwise the press goes to the
        // default back handling.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        // Finishing here means that returning from the opened URL does not bring back the splash
        // screen.
        finish()
    }


    private fun navigateToHome() {
        router.stop()
        startActivity(HomeActivity.createIntent(this))
        finish()
    }

    override fun onReady() { navigateToHome() }
    override fun showReauthentication() {
        // Reveals the container, starts the router, then opens onboarding straight on its log-in
        // page; the outcome arrives in reauthentication.
        findViewById<FrameLayout>(R.id.splashReAuthContainer).visibility = View.VISIBLE
        router.start(this)
        reauthentication.launch(OnboardingActivity.createIntent(this).putExtra(OnboardingActivity.LOG_IN, true))
    }
}
