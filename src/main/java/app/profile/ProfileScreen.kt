package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.cashout.BuildInfo
import app.core2.AnalyticsEvent
import app.core2.ProtoEnumMap
import app.model2.User
import app.payout.email.Alert
import app.payout.email.AlertButton
import app.payout.email.AlertPopup
import app.theme.AppTypography
import app.theme.ButtonStyle
import app.ui.AppText
import kotlinx.coroutines.launch
import offerwall.openUrl

/**
 * The user's profile: stats and sections. Sections open in [navController]; log out and delete
 * account start the splash of [appNavController] again.
 */
@Composable
fun ProfileScreen(navController: NavController, appNavController: NavController) {
    val viewModel: ProfileViewModel = viewModel()
    val profile by viewModel.profileState.collectAsState()
    val alert by viewModel.state.collectAsState()
    val theme = ProfileScreenTheme.DEFAULT
    val context = LocalContext.current
    LaunchedEffect(viewModel) {
        ProfileViewedLogger()
        launch { ProfileFetcher(viewModel).fetch() }
        launch { ProfileFlowCollector(viewModel, navController, appNavController).collect() }
    }
    Box(Modifier.fillMaxSize().background(theme.backgroundColor)) {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(18.dp)) {
            AppText(User.DEFAULT.email, theme.emailTextColor, AppTypography.title)
            profile?.let { AppText("Member since ${it.memberSince}", theme.dateTextColor, AppTypography.body) }
            Row(Modifier.fillMaxWidth().padding(vertical = 18.dp)) {
                profile?.profileStats?.forEach { stat ->
                    Column(Modifier.weight(1f)) {
                        AppText(stat.value, ProfileStatViewTheme.DEFAULT.valueColor, AppTypography.title, TextAlign.Center, modifier = Modifier.fillMaxWidth())
                        AppText(stat.label, ProfileStatViewTheme.DEFAULT.labelColor, AppTypography.body, TextAlign.Center, modifier = Modifier.fillMaxWidth())
                    }
                }
            }
            ProfileItem("History", ProfileClickHandler(viewModel, 0))
            ProfileItem("Location Bonus", ProfileClickHandler(viewModel, 2))
            ProfileItem("Notifications", ProfileClickHandler(viewModel, 3))
            ProfileItem("Profile", ProfileClickHandler(viewModel, 4))
            ProfileItem("Account Verification") { verifyAccount(viewModel, profile?.smsVerified == true) }
            ProfileItem("Help", ProfileClickHandler(viewModel, 5))
            ProfileItem("Privacy Policy") {
                openUrl(context, BuildInfo.serverVariables().privacyPolicyURL)
                ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.ProfilePrivacyPolicyTapped, emptyMap())
            }
            ProfileItem("Log out", ProfileClickHandler(viewModel, 8))
            ProfileItem("Delete Account", ProfileClickHandler(viewModel, 11))
        }
        alert?.let { AlertPopup(it) }
    }
}

@Composable
private fun ProfileItem(title: String, onClick: () -> Unit) {
    val theme = ProfileItemViewTheme.DEFAULT
    Row(
        Modifier.fillMaxWidth().padding(top = 8.dp).background(theme.backgroundColor).border(1.dp, theme.borderColor)
            .clickable(onClick = onClick).padding(18.dp),
    ) {
        AppText(title, theme.titleColor, AppTypography.body, modifier = Modifier.weight(1f))
        AppText("›", theme.chevronColor, AppTypography.body)
    }
}

/** Account Verification: an already verified account only gets a notice; otherwise verification opens. */
private fun verifyAccount(viewModel: ProfileViewModel, verified: Boolean) {
    if (verified) {
        viewModel.state.value = Alert(
            "Account Verification",
            "Your account is already verified!",
            arrayOf(AlertButton("Close", ButtonStyle.Primary, ProfileClickHandler(viewModel, 1), false)),
        )
    } else {
        viewModel.dispatch(VerificationDestination)
    }
    ProtoEnumMap.getSharedOptions().trackEvent(AnalyticsEvent.ProfileSectionTapped, mapOf("Section" to "Account Verification"))
}
