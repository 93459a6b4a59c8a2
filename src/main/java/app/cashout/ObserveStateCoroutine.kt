/*
 * Collects the view model's effects into a collector built around the NavController.
 */
package app.cashout

import androidx.navigation.NavController

internal suspend fun CashoutViewModel.observeState(stateHolder: NavController) {
    effect.collect(RouteAnalyticsCollector(stateHolder, 0))
}
