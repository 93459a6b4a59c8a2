/*
 * Turns view-model flag states and splash events into actions. Available shows an IronSource
 * rewarded video under the DailyPoll placement, while ReadyState and OpenLinkEvent open the Play
 * Store link from the server variables.
 */
package offerwall

import android.app.Activity
import android.content.Context
import app.cashout.BuildInfo
import app.splash.OpenLinkEvent
import app.splash.SplashEvent
import com.ironsource.mediationsdk.IronSource
import kotlinx.coroutines.flow.FlowCollector

internal class RewardEventCollector(
    private val context: Context,
): FlowCollector<FlagState> {
    override suspend fun emit(
        value: FlagState,
    ) {
        when (value) {
            is Available -> {
                // context must be an Activity here or the cast throws.
                IronSource.showRewardedVideo(context as Activity, "DailyPoll")
            }
            is ReadyState -> {
                openUrl(context, BuildInfo.serverVariables().linkToPlayStore)
            }
        }
    }
}

internal class RewardEventCollector2(
    private val context: Context,
): FlowCollector<SplashEvent> {
    override suspend fun emit(
        value: SplashEvent,
    ) {
        // Every SplashEvent other than OpenLinkEvent is ignored.
        when (value) {
            is OpenLinkEvent -> {
                openUrl(context, BuildInfo.serverVariables().linkToPlayStore)
            }
            else -> {}
        }
    }
}
