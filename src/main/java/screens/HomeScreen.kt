package screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.cashout.CashoutScreen
import app.core2.ColorScheme
import app.core2.ColorTokens
import app.phone.PhoneVerificationScreen
import app.profile.NotificationsScreen
import app.profile.ProfileScreen
import app.testsuite.screens.HelpScreen
import app.theme.AppTypography
import app.ui.AppText
import referral.ReferralScreen
import theme2.HistoryScreen

/**
 * The signed-in user's screens, in their own graph with its tabs: the profile and the screens it opens,
 * cashout and referrals, and phone verification where cashout (sms_cashout) and referral
 * (sms_referral_route) send the user.
 */
@Composable
fun HomeScreen(navController: NavHostController) {
    val homeNavController = rememberNavController()
    Column(Modifier.fillMaxSize()) {
    NavHost(homeNavController, "profile_route", Modifier.weight(1f)) {
        composable("profile_route") { ProfileScreen(homeNavController, navController) }
        composable("notifications_route") { entry ->
            val profileEntry = remember(entry) { homeNavController.getBackStackEntry("profile_route") }
            NotificationsScreen(viewModel(profileEntry))
        }
        composable("help_route") { HelpScreen() }
        composable("history_route") { HistoryScreen() }
        composable("verification_route") { PhoneVerificationScreen(navController, true) }
        composable("cashout_route") { CashoutScreen(homeNavController) }
        composable("referral_route") { ReferralScreen(homeNavController) }
        composable("sms_cashout") { PhoneVerificationScreen(homeNavController, false) }
        composable("sms_referral_route") { PhoneVerificationScreen(homeNavController, false) }
    }
    HomeTabs(homeNavController, listOf("Cashout" to "cashout_route", "Invite" to "referral_route", "Profile" to "profile_route"))
    }
}

/** The home's tab bar: each tab opens its route in the home graph. */
@Composable
private fun HomeTabs(homeNavController: NavHostController, tabs: List<Pair<String, String>>) {
    Row(Modifier.fillMaxWidth().background(Color(ColorScheme.tone1.toULong()))) {
        for ((title, route) in tabs) {
            AppText(title, Color(ColorTokens.black.toULong()), AppTypography.body, TextAlign.Center,
                modifier = Modifier.weight(1f).clickable { homeNavController.navigate(route) { launchSingleTop = true } }.padding(vertical = 14.dp))
        }
    }
}
