package app.navigation

import androidx.navigation.NavController
import app.profile.HelpDestination
import app.profile.HistoryDestination
import app.profile.LocationBonusDestination
import app.profile.NavigationConfig
import app.profile.NotificationsDestination
import app.profile.ProfileDetailsDestination
import app.profile.SplashDestination
import app.profile.VerificationDestination
import kotlinx.coroutines.flow.FlowCollector

/**
 * Navigates on a screen's events. Kind 3 (the magic-link screen) goes back; kind 6 (the profile) opens
 * each section in [navController], and for SplashDestination starts the splash again in [appNavController].
 */
class NavigationCollector(
    private val kind: Int,
    private val navController: NavController,
    private val appNavController: NavController = navController,
) : FlowCollector<Any?> {
    constructor(navController: NavController, kind: Int) : this(kind, navController)

    override suspend fun emit(value: Any?) {
        if (kind == 3) {
            navController.popBackStack()
            return
        }
        when (value) {
            SplashDestination -> appNavController.navigate("splash_route") { NavigationConfig.NAVIGATE_TO_SPLASH(this) }
            HistoryDestination -> navController.navigate("history_route")
            LocationBonusDestination -> navController.navigate("location_bonus_route")
            NotificationsDestination -> navController.navigate("notifications_route")
            ProfileDetailsDestination -> navController.navigate("profile_details_route")
            HelpDestination -> navController.navigate("help_route")
            VerificationDestination -> navController.navigate("verification_route")
        }
    }
}
