/*
 * Runs one view-model action when invoked as a no-argument function, with the integer type
 * choosing which. Many branches reset state, reload surveys, tasks or check-ins, and several also
 * log an analytics event through the shared tracker from ProtoEnumMap.getSharedOptions(). Type 1
 * builds an alert whose Close button is itself a handler of type 0, so one instance can create
 * another. Types 0, 7, 8 and any type outside 0 to 13 only call resetState.
 */
package offerwall

import app.payout.email.AlertButton
import app.payout.email.Alert
import app.core2.AnalyticsEvent
import app.core2.DefaultsHolder
import app.core2.ProtoEnumMap
import app.cashout.BuildInfo
import app.theme.ButtonStyle
import androidx.lifecycle.viewModelScope
import com.ironsource.mediationsdk.IronSource
import kotlinx.coroutines.launch

class OfferwallClickHandler(
    private val viewModel: OfferwallViewModel,
    private val type: Int
) : Function0<Unit> {

    override fun invoke() {
        val viewModel = this.viewModel

        when (type) {
            0 -> viewModel.resetState()
            1 -> {
                viewModel.loadSurveys()
                // The survey list is refreshed and the selection cleared before the alert is built
                // and stored.
                viewModel.selectedSurveyState.value = null

                // Close gets a new handler of type 0, so pressing it runs resetState on the same
                // view model.
                val alertButton = AlertButton(
                    "Close",
                    ButtonStyle.Primary,
                    OfferwallClickHandler(viewModel, 0),
                    false
                )

                val alert = Alert(
                    "Survey Closed",
                    "The affiliate researcher has ended this survey.",
                    arrayOf<AlertButton>(alertButton)
                )

                // The alert is stored as the view-model state, replacing whatever was there.
                viewModel.state.value = alert
            }
            2 -> {
                viewModel.loadSurveys()
                viewModel.loadTasks()
            }
            3 -> {
                viewModel.resetState()
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.SmokeScreenResponded,
                    mapOf(
                        Pair("Permission Type", "Play Store Review"),
                        Pair("Response", "Smoke Screen Rejected")
                    )
                )
            }
            4 -> {
                viewModel.loadCheckIns()
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.OfferwallReloadTapped,
                    mapOf(
                        Pair("Section", "Check Ins")
                    )
                )
            }
            5 -> {
                // Sends a LoadingState event instead of calling a loader, and logs with the view
                // model's shared analytics properties rather than a fixed map.
                viewModel.sendEvent(LoadingState.INSTANCE)
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.OfferwallLocationBonusBannerTapped,
                    viewModel.getAnalyticsProperties()
                )
            }
            6 -> {
                viewModel.loadSurveys()
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.OfferwallReloadTapped,
                    mapOf(
                        Pair("Section", "Surveys")
                    )
                )
            }
            // Types 7 and 8 behave the same as type 0 and the else branch.
            7 -> viewModel.resetState()
            8 -> viewModel.resetState()
            // Reloads tasks and asks IronSource for a rewarded video; the event names the Surveys
            // section, the same value type 6 sends.
            9 -> {
                viewModel.loadTasks()
                IronSource.loadRewardedVideo()
                ProtoEnumMap.getSharedOptions().trackEvent(
                    AnalyticsEvent.OfferwallReloadTapped,
                    mapOf(
                        Pair("Section", "Surveys")
                    )
                )
            }
            10 -> {
                // Offer details are cleared before check-ins reload.
                viewModel.clearOfferDetails()
                viewModel.loadCheckIns()
            }
            11 -> {
                // Clears the survey's reward and marks an update as available.
                viewModel.surveyResultState.value = null
                viewModel.updateAvailableState.value = true
            }
            12 -> {
                // ReadyState is sent from a coroutine in viewModelScope, so invoke does not wait
                // for it before resetting state and logging.
                viewModel.viewModelScope.launch {
                    EventSender(viewModel, ReadyState.INSTANCE)()
                }
                viewModel.resetState()
                val tracker = ProtoEnumMap.getSharedOptions()
                // Defaults load before the event map is built, which reads the latest build number
                // from the server variables.
                DefaultsHolder.defaults.load()
                tracker.trackEvent(
                    AnalyticsEvent.SoftReminderUpdateGoToAppStore,
                    mapOf(
                        Pair("Current Build Version", 254),
                        Pair("Latest Build Version", BuildInfo.serverVariables().buildNumberLatest)
                    )
                )
            }
            13 -> {
                // Same reset and version logging as type 12, but no ReadyState is sent and the
                // event records a skip.
                viewModel.resetState()
                val tracker = ProtoEnumMap.getSharedOptions()
                DefaultsHolder.defaults.load()
                tracker.trackEvent(
                    AnalyticsEvent.SoftReminderUpdateSkipped,
                    mapOf(
                        Pair("Current Build Version", 254),
                        Pair("Latest Build Version", BuildInfo.serverVariables().buildNumberLatest)
                    )
                )
            }
            else -> viewModel.resetState()
        }
    }
}
