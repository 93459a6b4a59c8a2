package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import screens.SplashScreen
import screens.StandaloneSplashScreen

// Splash route composable content lambda
class SplashRouteContent(
    private val navController: NavHostController,
    private val route: String,
    private val caseIndex: Int,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        // Zero shows the standalone splash; every other value, negatives included, shows the
        // regular SplashScreen.
        when (caseIndex) {
            0 -> StandaloneSplashScreen(navController, route)
            else -> SplashScreen(navController, route)
        }
    }
}
