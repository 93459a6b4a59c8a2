/*
 * Handles reminder actions for SplashViewModel, with the behavior fixed by the caseIndex given at
 * construction. Cases 0, 1 and any other value hide the reminder and call proceed, differing only
 * in the order of those two calls. Case 2 launches an ActionEmitter with GoToAppStore in
 * viewModelScope and tracks a hard-reminder analytics event.
 */
package app.splash

import app.core2.AnalyticsEvent
import app.core2.DefaultsHolder
import app.core2.ProtoEnumMap
import androidx.lifecycle.viewModelScope
import app.cashout.BuildInfo
import kotlinx.coroutines.launch

class ReminderLambda(
    private val viewModel: SplashViewModel,
    private val caseIndex: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                viewModel.hideReminder()
                viewModel.proceed()
            }
            1 -> {
                viewModel.proceed()
                viewModel.hideReminder()
            }
            2 -> {
                val action = GoToAppStore
                viewModel.viewModelScope.launch(block = ActionEmitter(viewModel, action))
                val tracker = ProtoEnumMap.tracker()
                val analyticsEvent = AnalyticsEvent.HardReminderUpdateGoToAppStore
                DefaultsHolder.load()
                // The tracked properties pair the fixed build value 254 with the configured
                // minBuildVersion.
                val pair = Pair("Current Build Version", 254)
                val minBuildVersion = BuildInfo.config().minBuildVersion
                val pair2 = Pair("Min Build Version", minBuildVersion)
                tracker.track(
                    analyticsEvent,
                    mapOf(pair, pair2),
                )
            }
            else -> {
                viewModel.proceed()
                viewModel.hideReminder()
            }
        }
    }
}
