/*
 * Passes each value of navigationFlow to a RouteAnalyticsCollector bound to the NavController; run
 * suspends while collecting.
 */
package offerwall

import app.cashout.RouteAnalyticsCollector
import androidx.navigation.NavController

internal class StateCollectCoroutine(
    private val viewModel: OfferwallViewModel,
    private val navController: NavController,
)  {
    suspend fun run(): kotlin.Unit {
        viewModel.navigationFlow.collect(RouteAnalyticsCollector(navController, 1))
    }
}
