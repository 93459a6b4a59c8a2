/*
 * Collects viewModel.eventFlow with a RewardEventCollector built from context, suspending until
 * the flow completes or the coroutine is cancelled.
 */
package offerwall

import android.content.Context
import kotlinx.coroutines.CoroutineScope

class StatusFlowCollector(
    private val viewModel: OfferwallViewModel,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.eventFlow.collect(RewardEventCollector(context))
    }
}
