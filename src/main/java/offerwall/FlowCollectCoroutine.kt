package offerwall

import app.cashout.RouteAnalyticsCollector
import k4.o_2

internal class FlowCollectCoroutine(
    private val viewModel: SurveyViewModel,
    private val navController: o_2,
)  {
    suspend fun run(): kotlin.Unit {
        // Suspends while exitEventsFlow is being collected; cancel the calling job to stop.
        viewModel.exitEventsFlow.collect(RouteAnalyticsCollector(navController, 2))
    }
}
