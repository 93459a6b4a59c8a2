/*
 * Suspends while collecting the magic-link view model's events with a NavigationCollector over the
 * given controller.
 */
package app.auth.ui

import app.navigation.NavigationCollector
import androidx.navigation.NavController

suspend fun sendMagicLinkCollector(viewModel: SendMagicLinkViewModel, dataStore: NavController) {
    viewModel.eventFlow.collect(NavigationCollector(dataStore, 3))
}
