/*
 * Registers NavHost destinations on a NavGraphBuilder, with the set chosen by caseIndex: index 0
 * adds only splash_route, and any other index adds splash_route, home_route and welcome_route.
 */
package navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

// NavHost build lambda
class NavHostContent(
    private val navController: NavHostController,
    private val route: String,
    private val caseIndex: Int,
) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(navHost: NavGraphBuilder) {
        // splash route
        when (caseIndex) {
            0 -> {
                val splash = SplashRouteContent(navController, route, 0)
                navHost.composable("splash_route") { splash(this, it) }
            }
            else -> {
                val splash = SplashRouteContent(navController, route, 1)
                navHost.composable("splash_route") { splash(this, it) }

                // Content objects are created once per graph build and captured by each
                // destination lambda; ScreenRouteContent index 0 shows home and index 1 shows
                // welcome.
                val home = ScreenRouteContent(navController, 0)
                navHost.composable("home_route") { home(this, it) }

                val welcome = ScreenRouteContent(navController, 1)
                navHost.composable("welcome_route") { welcome(this, it) }
            }
        }
    }
}
