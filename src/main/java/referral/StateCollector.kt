/*
 * Collects navigation routes from the view model and passes each to a RouteAnalyticsCollector on
 * the NavController; it suspends until cancelled.
 */
package referral

import androidx.navigation.NavController
import app.cashout.RouteAnalyticsCollector

suspend fun co_StateCollector(
    viewModel: ReferralsViewModel,
    sink: NavController
) {
    val collector = RouteAnalyticsCollector(sink, 4)
    viewModel.events.collect(collector)
}
