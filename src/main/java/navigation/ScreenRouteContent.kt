package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import core.ModeScreen
import screens.HomeScreen
import ui.InfoScreen
import ui.WelcomeScreen

// Screen composable content lambda
class ScreenRouteContent(
    private val navController: NavHostController,
    private val caseIndex: Int,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Indexes 2 and 3 share ModeScreen and differ only in its flag; any other value, including
        // negatives, falls through to InfoScreen.
        when (caseIndex) {
            0 -> HomeScreen(navController)
            1 -> WelcomeScreen(navController)
            2 -> ModeScreen(navController, true)
            3 -> ModeScreen(navController, false)
            else -> InfoScreen(navController)
        }
    }
}
