package offerwall

import app.cashout.RouteAnalyticsCollector
import k4.o_2

internal class StateCollectCoroutine(
    private val viewModel: OfferwallViewModel,
    private val navController: o_2,
)  {
    suspend fun run(): kotlin.Unit {
        // Suspends while navigationFlow is being collected; cancel the calling job to stop.
        viewModel.navigationFlow.collect(RouteAnalyticsCollector(navController, 1))
    }
}
