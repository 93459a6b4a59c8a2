package app.auth.event

import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.auth.ui.SplashNavigation
import kotlinx.coroutines.flow.FlowCollector

/** Sent once the user has logged in with e-mail and password. */
object LogInEvent

/**
 * On log-in, closes the log-in page in [navController] and starts the splash of [navHostController]
 * again (popping the screens before it), so it signs the new user in.
 */
class LogInEventCollector(
    private val navHostController: NavHostController,
    private val navController: NavController,
) : FlowCollector<LogInEvent> {
    override suspend fun emit(value: LogInEvent) {
        navController.popBackStack()
        navHostController.navigate("splash_route") { SplashNavigation.leaveSplash(this) }
    }
}
