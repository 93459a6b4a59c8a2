/*
 * Feeds every navigation event from the view model into a NavigationCollector built with both
 * NavControllers; collect keeps suspending for as long as the channel stays open.
 */
package app.profile

import androidx.navigation.NavController
import app.navigation.NavigationCollector

class ProfileFlowCollector(
    private val viewModel: ProfileViewModel,
    private val preferences: NavController,
    private val settings: NavController,
) {
    suspend fun collect() {
        viewModel.navigationEvents.collect(
            NavigationCollector(6, preferences, settings),
        )
    }
}
