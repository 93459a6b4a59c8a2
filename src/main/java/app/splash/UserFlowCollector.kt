/*
 * Collects the view model's navigationEvents into a RouteAnalyticsCollector bound to the
 * NavController; collect suspends for as long as the flow keeps emitting.
 */
package app.splash

import androidx.navigation.NavController
import app.cashout.RouteAnalyticsCollector
import kotlinx.coroutines.CoroutineScope

class UserFlowCollector(
    private val viewModel: SplashViewModel,
    private val dataSource: NavController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val userFlow = viewModel.navigationEvents
        val collector = RouteAnalyticsCollector(dataSource, 5)
        userFlow.collect(collector)
    }
}
