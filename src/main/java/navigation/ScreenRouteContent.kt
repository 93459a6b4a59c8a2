/*
 * Composable content for the home and welcome destinations that picks the screen by caseIndex and
 * hands it the NavHostController; its signature matches the content lambda that
 * NavGraphBuilder.composable expects.
 */
package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import screens.HomeScreen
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
        // Index 0 is home_route; any other value is welcome_route.
        when (caseIndex) {
            0 -> HomeScreen(navController)
            else -> WelcomeScreen(navController)
        }
    }
}
