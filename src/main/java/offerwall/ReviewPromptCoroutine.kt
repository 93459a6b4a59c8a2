/*
 * Shows at most once, guarded by a stored preference flag, an alert that asks whether the user
 * enjoys the app. Yes starts requestReviewFlow and No goes to OfferwallClickHandler. The alert is
 * placed in the view model's state only when survey data is loaded, it has no checklist and
 * updateAvailableFlow is true. Otherwise run ends without changing anything, and the check happens
 * again only on a later call.
 */
package offerwall

import android.content.Context
import app.core2.AnalyticsEvent
import app.core2.DefaultsHolder
import app.core2.ProtoEnumMap
import app.payout.email.Alert
import app.payout.email.AlertButton
import app.payout.email.AlertType
import app.theme.ButtonStyle
import app.model2.GetSurveysResponse
import app.model2.User
import l1.formatCents
import kotlinx.coroutines.coroutineScope
import androidx.compose.runtime.State

internal class ReviewPromptCoroutine(
    private val viewModel: OfferwallViewModel,
    private val prefs: State<GetSurveysResponse?>,
    private val context: Context,
)  {
    suspend fun run(): kotlin.Unit = coroutineScope {
        prefs.value?.let {
            if (it.checklist == null && viewModel.updateAvailableFlow.value) {
                // The review prompt is only ever shown once.
                if (!ProtoEnumMap.getSharedConsent().preferences.getBoolean("HAS_ASK_FOR_PLAYSTORE_REVIEW", false)) {
                    // The flag is written before the alert appears, so an unanswered prompt is not
                    // repeated; apply updates the in-memory preferences at once and writes them to
                    // disk in the background.
                    ProtoEnumMap.getSharedConsent().preferences.edit()
                        .putBoolean("HAS_ASK_FOR_PLAYSTORE_REVIEW", true)
                        .apply()
                    ProtoEnumMap.getSharedOptions().trackEvent(
                        AnalyticsEvent.SmokeScreenPresented,
                        mapOf("Permission Type" to "Play Store Review"),
                    )
                    // The title uses the current earnings of User.DEFAULT, formatted by
                    // formatCents at this moment.
                    val title = "You've already made ${formatCents(User.DEFAULT.currentEarningsCents)}!"
                    DefaultsHolder.defaults.load()
                    // Setting state comes last, after the flag is stored and the presented event
                    // is logged.
                    viewModel.state.value = (
                        Alert(
                            type = AlertType.Review,
                            title = title,
                            message = "Are you enjoying Brightloop so far?",
                            buttons = arrayOf(
                                AlertButton(
                                    title = "Yes",
                                    style = ButtonStyle.Primary,
                                    action = {
                                        requestReviewFlow(
                                            viewModel = viewModel,
                                            context = context,
                                        )
                                    },
                                    false,
                                ),
                                AlertButton(
                                    title = "No",
                                    style = ButtonStyle.Secondary,
                                    action = OfferwallClickHandler(viewModel, 3),
                                    false,
                                ),
                            ),
                        )
                    )
                }
            }
        }
    }
}
