package app.splash

import app.cashout.BuildInfo
import app.core2.AnalyticsEvent
import app.core2.SharedOptions
import app.model2.EmailLinkSignIn
import app.payout.email.Alert
import app.payout.email.AlertButton
import app.theme.ButtonStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Success fetches server variables before tracking; failure instead raises an Alert naming the
 * email and tracks the failure event, so exactly one event is tracked per call.
 */
suspend fun SplashViewModel.magicLinkLogin(email: String, token: String) {
    val emailLinkSignIn = EmailLinkSignIn(email, token, null)
    val loginResult = withContext(Dispatchers.IO, emailLinkSignIn) as Boolean

    if (loginResult) {
        fetchServerVars()
        SharedOptions.get().trackEvent(AnalyticsEvent.MagicLinkHandled, mapOf("Email" to email))
    } else {
        state.j(Alert(
            title = "Log In Error with $email",
            description = "Please close the app, send another magic link, and open the most recent email sent to your inbox. " +
                    "Make sure to check Spam and Promotion folders.\n\nIf this issue persists, please contact ${BuildInfo.serverVariables().emailHelp}",
            alertButtons = arrayOf(
                AlertButton("Close", ButtonStyle.Primary, {
                    // Close hands null to the same call that received the Alert.
                    state.j(null)
                }, false))))
        SharedOptions.get().trackEvent(AnalyticsEvent.MagicLinkHandledFailed, mapOf("Email" to email))
    }
}
