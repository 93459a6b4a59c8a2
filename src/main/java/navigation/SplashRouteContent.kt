package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import screens.SplashScreen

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
        // Every index shows the SplashScreen; route is the e-mail sign-in link the app was opened
        // with, or "".
        SplashScreen(navController, route)
    }
}
