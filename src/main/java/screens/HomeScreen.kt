package screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.core2.ColorTokens
import app.theme.AppTypography
import app.ui.AppText
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.phone.PhoneVerificationScreen
import app.profile.LocationBonusScreen
import app.profile.NotificationsScreen
import app.profile.ProfileScreen
import app.testsuite.screens.HelpScreen
import app.cashout.CashoutScreen
import referral.ReferralScreen
import theme.UserAttributesScreen
import theme2.HistoryScreen
import offerwall.OfferwallScreen
import offerwall.ScreenStateViewModel
import offerwall.SurveyScreen

/**
 * The signed-in user's screens, in their own graph: the earning feed and the survey page it opens,
 * cashout and referrals, the profile and the screens it opens, and phone verification where cashout
 * (sms_cashout) and referral (sms_referral_route) send the user. A tab row switches between them.
 */
@Composable
fun HomeScreen(navController: NavHostController) {
    val homeNavController = rememberNavController()
    val sharedViewModel: ScreenStateViewModel = viewModel()
    Column(Modifier.fillMaxSize()) {
    NavHost(homeNavController, "offerwall_route", Modifier.weight(1f)) {
        composable("offerwall_route") { OfferwallScreen(homeNavController, sharedViewModel, viewModel()) }
        composable("survey_route") { SurveyScreen(homeNavController, sharedViewModel) }
        composable("profile_route") { ProfileScreen(homeNavController, navController) }
        composable("notifications_route") { entry ->
            val profileEntry = remember(entry) { homeNavController.getBackStackEntry("profile_route") }
            NotificationsScreen(viewModel(profileEntry))
        }
        composable("help_route") { HelpScreen() }
        composable("history_route") { HistoryScreen() }
        composable("location_bonus_route") { LocationBonusScreen() }
        composable("profile_details_route") { UserAttributesScreen() }
        composable("verification_route") { PhoneVerificationScreen(navController, true, homeNavController) }
        composable("cashout_route") { CashoutScreen(homeNavController) }
        composable("referral_route") { ReferralScreen(homeNavController) }
        composable("sms_cashout") { PhoneVerificationScreen(homeNavController, false) }
        composable("sms_referral_route") { PhoneVerificationScreen(homeNavController, false) }
    }
    Row(Modifier.fillMaxWidth()) {
        HomeTab("Earn", "offerwall_route", homeNavController)
        HomeTab("Cashout", "cashout_route", homeNavController)
        HomeTab("Invite", "referral_route", homeNavController)
        HomeTab("Profile", "profile_route", homeNavController)
    }
    }
}

/** One tab of the home screen: opens [route], keeping a single copy of each tab's screen. */
@Composable
private fun RowScope.HomeTab(title: String, route: String, navController: NavHostController) {
    AppText(title, Color(ColorTokens.black.toULong()), AppTypography.body, TextAlign.Center, modifier = Modifier.weight(1f).clickable {
        navController.navigate(route) { popUpTo("offerwall_route"); launchSingleTop = true }
    }.padding(14.dp))
}
