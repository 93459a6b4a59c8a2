/*
 * Suspends while collecting the log-in view model's events, handing each to a LogInEventCollector
 * holding both controllers.
 */
package app.auth.ui

import app.auth.event.LogInEventCollector
import androidx.navigation.NavController
import androidx.navigation.NavHostController

suspend fun logInCollector(viewModel: LogInViewModel, store : NavHostController, dataStore: NavController) {
    viewModel.eventFlow.collect(LogInEventCollector(store , dataStore))
}
