package referral

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.api.GetReferralResponse
import app.core2.ColorScheme
import app.core2.ColorTokens
import app.payout.email.AlertPopup
import app.payout.email.AlertWithReferralCodeTheme
import app.theme.AppTypography
import app.theme.ButtonStyle
import app.ui.AppText
import app.widgets.AppButton
import kotlinx.coroutines.launch

/**
 * Referrals: the user's friends and earnings from them, the steps, inviting friends (a share sheet
 * once the phone is verified, else the SMS gate to phone verification in [navController]) and
 * applying a friend's code.
 */
@Composable
fun ReferralScreen(navController: NavController) {
    val viewModel: ReferralsViewModel = viewModel()
    val stats by viewModel.stats.collectAsState()
    val referralInfo = viewModel.referralInfo.collectAsState()
    val inviteLoading by viewModel.inviteLoading.collectAsState()
    val codeDialog by viewModel.codeDialogState.collectAsState()
    val alert by viewModel.state.collectAsState()
    val context = LocalContext.current
    LaunchedEffect(viewModel) {
        ReferralViewedLogger()
        viewModel.loadStats()
        co_StateCollector(viewModel, navController)
    }
    LaunchedEffect(referralInfo.value) { co_ShareReferralInvite(referralInfo, context, viewModel) }
    val text = Color(ColorTokens.black.toULong())
    val detail = Color(ColorScheme.tone6.toULong())
    Box(Modifier.fillMaxSize().background(Color(ColorTokens.white.toULong()))) {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(18.dp)) {
            AppText("Invite friends", text, AppTypography.title)
            stats?.let { response ->
                response.referralSteps.forEachIndexed { i, step -> AppText("${i + 1}. $step", detail, AppTypography.body) }
                AppText("Friends: ${response.referralCount}", text, AppTypography.body, modifier = Modifier.padding(top = 12.dp))
                AppText("Earnings: " + l1.formatCents(response.referralEarningsCents), text, AppTypography.body)
                AppText("Your code: ${response.referralCode}", text, AppTypography.body)
                response.referralEmail?.let { AppText("Referred by $it", detail, AppTypography.body) }
                AppButton(if (inviteLoading) "Loading…" else "Invite Friends", ButtonStyle.Primary, ReferralWarningAction(response, viewModel, 0),
                    Modifier.fillMaxWidth().padding(top = 18.dp))
                AppButton("Enter Referral Code", ButtonStyle.Secondary, ReferralWarningAction(response, viewModel, 1),
                    Modifier.fillMaxWidth().padding(top = 12.dp))
            }
        }
        stats?.let { if (codeDialog) ReferralCodeDialog(viewModel, it) }
        alert?.let { AlertPopup(it) }
    }
}

/** Entering a friend's code: Apply sends it, Cancel closes (both lower the dialog, ReferralDialogAction 4). */
@Composable
private fun ReferralCodeDialog(viewModel: ReferralsViewModel, stats: GetReferralResponse) {
    val theme = AlertWithReferralCodeTheme.DEFAULT
    var code by remember { mutableStateOf("") }
    Box(Modifier.fillMaxSize().background(Color(ColorTokens.dimmedBlack.toULong())), contentAlignment = Alignment.Center) {
        Column(Modifier.padding(24.dp).clip(RoundedCornerShape(18.dp)).background(theme.dialogBackgroundColor).padding(24.dp)) {
            AppText("Referral code", theme.titleColor, AppTypography.title)
            OutlinedTextField(code, { code = it }, Modifier.fillMaxWidth().padding(top = 12.dp), label = { Text("Code") }, singleLine = true)
            AppButton("Apply", ButtonStyle.Primary, {
                viewModel.viewModelScope.launch { co_ApplyReferralCode(code.trim(), viewModel, stats) }
                ReferralDialogAction(viewModel, 4)()
            }, Modifier.fillMaxWidth().padding(top = 12.dp))
            AppButton("Cancel", ButtonStyle.Secondary, ReferralDialogAction(viewModel, 4), Modifier.fillMaxWidth().padding(top = 12.dp))
        }
    }
}
