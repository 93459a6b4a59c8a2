package app.splash

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.cashout.BuildInfo
import kotlinx.coroutines.CoroutineScope

class ContextFlowCollector(
    private val viewModel: SplashViewModel,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val collectorFlow = viewModel.rewardEvents
        // collect keeps this coroutine alive for as long as rewardEvents keeps emitting; only
        // OpenLinkEvent opens the Play Store page.
        collectorFlow.collect { event ->
            if (event is OpenLinkEvent) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(BuildInfo.serverVariables().linkToPlayStore)))
            }
        }
    }
}
