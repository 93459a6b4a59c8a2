package offerwall

import app.cashout.RouteAnalyticsCollector
import k4.o_2

internal class FirstFlowCollectCoroutine(
    private val viewModel: ScreenStateViewModel,
    private val navController: o_2,
)  {
    suspend fun run(): kotlin.Unit {
        // events comes from a conflated channel, so only one collector gets each event.
        viewModel.events.collect(RouteAnalyticsCollector(navController, 3))
    }
}
