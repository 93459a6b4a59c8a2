/*
 * Passes each event from the view model's conflated channel to a RouteAnalyticsCollector bound to
 * the NavController; run suspends while collecting.
 */
package offerwall

import app.cashout.RouteAnalyticsCollector
import androidx.navigation.NavController

internal class FirstFlowCollectCoroutine(
    private val viewModel: ScreenStateViewModel,
    private val navController: NavController,
)  {
    suspend fun run(): kotlin.Unit {
        viewModel.events.collect(RouteAnalyticsCollector(navController, 3))
    }
}
