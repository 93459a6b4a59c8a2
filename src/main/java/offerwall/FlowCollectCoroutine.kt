/*
 * Passes each survey exit event to a RouteAnalyticsCollector bound to the NavController; run
 * suspends while collecting.
 */
package offerwall

import app.cashout.RouteAnalyticsCollector
import androidx.navigation.NavController

internal class FlowCollectCoroutine(
    private val viewModel: SurveyViewModel,
    private val navController: NavController,
)  {
    suspend fun run(): kotlin.Unit {
        viewModel.exitEventsFlow.collect(RouteAnalyticsCollector(navController, 2))
    }
}
