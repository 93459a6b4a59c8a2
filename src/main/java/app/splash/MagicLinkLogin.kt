/*
 * Signs in with an emailed link token off the main thread. It then either restarts the splash
 * startup checks or shows an alert asking for a new link, and tracks each outcome with the email
 * attached.
 */
package app.splash

import app.cashout.BuildInfo
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.model2.EmailLinkSignIn
import app.payout.email.Alert
import app.payout.email.AlertButton
import app.theme.ButtonStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SplashViewModel.magicLinkLogin(email: String, token: String) {
    val emailLinkSignIn = EmailLinkSignIn(email, token)
    // The sign-in runs on the IO dispatcher, and the code then resumes in the caller's context for
    // the state and tracking updates.
    val loginResult = withContext(Dispatchers.IO) { emailLinkSignIn.signIn() }

    if (loginResult) {
        // On success, fetching server variables runs the startup checks, which lead to
        // authentication.
        fetchServerVars()
        ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.MagicLinkHandled, mapOf("Email" to email))
    } else {
        state.value = (Alert(
            title = "Log In Error with $email",
            message = "Please close the app, send another magic link, and open the most recent email sent to your inbox. " +
                    "Make sure to check Spam and Promotion folders.\n\nIf this issue persists, please contact ${BuildInfo.serverVariables().emailHelp}",
            buttons = arrayOf(
                AlertButton("Close", ButtonStyle.Primary, {
                    // Closing clears the alert by setting the shared state back to null.
                    state.value = null
                }, false))))
        ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.MagicLinkHandledFailed, mapOf("Email" to email))
    }
}
