package screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.phone.PhoneVerificationScreen
import app.profile.NotificationsScreen
import app.profile.ProfileScreen
import app.testsuite.screens.HelpScreen

/**
 * The signed-in user's screens, in their own graph: the profile and the screens it opens, and phone
 * verification where cashout (sms_cashout) and referral (sms_referral_route) send the user.
 */
@Composable
fun HomeScreen(navController: NavHostController) {
    val homeNavController = rememberNavController()
    NavHost(homeNavController, "profile_route") {
        composable("profile_route") { ProfileScreen(homeNavController, navController) }
        composable("notifications_route") { entry ->
            val profileEntry = remember(entry) { homeNavController.getBackStackEntry("profile_route") }
            NotificationsScreen(viewModel(profileEntry))
        }
        composable("help_route") { HelpScreen() }
        composable("verification_route") { PhoneVerificationScreen(navController, true) }
        composable("sms_cashout") { PhoneVerificationScreen(homeNavController, false) }
        composable("sms_referral_route") { PhoneVerificationScreen(homeNavController, false) }
    }
}
