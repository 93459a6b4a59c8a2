package app.splash

import android.content.Context
import offerwall.RewardEventCollector
import kotlinx.coroutines.CoroutineScope

class ContextFlowCollector(
    private val viewModel: SplashViewModel,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val collectorFlow = viewModel.rewardEvents
        val collector = RewardEventCollector(context, 1)
        // collect keeps this coroutine alive for as long as rewardEvents keeps emitting.
        collectorFlow.collect(collector)
    }
}
