package app.cashout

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
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.core2.ColorScheme
import app.core2.ColorTokens
import app.model2.Cashout
import app.model2.CashoutOption
import app.model2.User
import app.payout.email.Alert
import app.payout.email.AlertButton
import app.payout.email.AlertPopup
import app.payout.email.AlertWithEmailScreenTheme
import app.theme.AppTypography
import app.theme.ButtonStyle
import app.ui.AppText
import l1.formatCents
import app.widgets.AppButton
import kotlinx.coroutines.launch

/**
 * The cashout screen: the balance, pending cashouts and the cashout options (popular, then all).
 * Picking one goes through the SMS prompt (phone verification in [navController]) or PayPal
 * verification if needed, then opens the option's sheet: the not-enough-balance sheet below its
 * amount, else the cashout sheet with its confirmation and receipt.
 */
@Composable
fun CashoutScreen(navController: NavController) {
    val viewModel: CashoutViewModel = viewModel()
    val response by viewModel.earningsState.collectAsState()
    val smsOption by viewModel.smsVerified.collectAsState()
    val selected by viewModel.selectedOption.collectAsState()
    val alert by viewModel.state.collectAsState()
    val context = LocalContext.current
    LaunchedEffect(viewModel) {
        CashoutViewLogger.THIRD()
        CashoutActionLambda(0, viewModel)()
        launch { viewModel.observeState(navController) }
    }
    val balance = User.DEFAULT.currentEarningsCents
    Box(Modifier.fillMaxSize().background(Color(ColorTokens.white.toULong()))) {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(18.dp)) {
            AppText("Balance " + formatCents(balance), Color(ColorTokens.black.toULong()), AppTypography.title)
            response?.let { options ->
                options.pendingCashouts.map { it as Cashout }.forEach { pending ->
                    AppText("Pending: ${pending.name} " + formatCents(pending.amountCents), Color(ColorScheme.tone6.toULong()), AppTypography.body)
                }
                for ((title, list) in listOf("Popular" to options.popularCashoutModels, "All" to options.allCashoutModels)) {
                    AppText(title, Color(ColorTokens.black.toULong()), AppTypography.title, modifier = Modifier.padding(top = 18.dp))
                    list.map { it as CashoutOption }.forEach { option ->
                        AmountOption(option.name, option.amount, balance >= option.amount, CashoutStartLambda(0, option, options, viewModel, context))
                    }
                }
            }
        }
        selected?.let { option ->
            if (balance < option.amount) {
                LaunchedEffect(option) { CashoutFlowLogger(option, 0)() }
                CashoutSheet(option, option.amount - balance, false, 0, {}) { viewModel.selectedOption.value = null }
            } else {
                CashoutFlowSheet(option) { viewModel.selectedOption.value = null }
            }
        }
        smsOption?.let { option ->
            // Verify (CashoutActionLambda 1) and Close (2) both clear the prompt.
            AlertPopup(remember(option) {
                Alert(
                    "SMS Verify",
                    "To cash out, please verify your phone number",
                    AlertButton("Verify", ButtonStyle.Primary, {
                        SmsSentLambda(0, viewModel)(option)
                        CashoutActionLambda(1, viewModel)()
                    }, false),
                    AlertButton("Close", ButtonStyle.Secondary, CashoutActionLambda(2, viewModel), false),
                )
            })
        }
        alert?.let { AlertPopup(it) }
    }
}

/** One cashout option: its name and amount; [reachable] when the balance covers it. */
@Composable
fun AmountOption(title: String, amount: Int, reachable: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier.fillMaxWidth().padding(top = 8.dp).clip(RoundedCornerShape(12.dp))
            .border(1.dp, Color(ColorScheme.tone2.toULong()), RoundedCornerShape(12.dp)).clickable(onClick = onClick).padding(18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppText(title, Color(ColorTokens.black.toULong()), AppTypography.body, modifier = Modifier.weight(1f))
        AppText(formatCents(amount), Color((if (reachable) ColorScheme.tone9 else ColorScheme.tone6).toULong()), AppTypography.body)
    }
}

/** The cashout sheet of [option] with its own view model (the e-mail, the confirmation and the receipt). */
@Composable
private fun CashoutFlowSheet(option: CashoutOption, onDismiss: () -> Unit) {
    val viewModel: CashoutViewModel2 = viewModel(key = option.toString(), factory = CashoutViewModelFactory(option))
    // The sheet's Edit button raises smsVerified (FlagUpdater 0), which keeps the e-mail dialog open.
    val editing by viewModel.smsVerifiedState.collectAsState()
    val alert by viewModel.state.collectAsState()
    var fee by remember { mutableStateOf(0) }
    LaunchedEffect(option) { CashoutFlowLogger(option, 1)() }
    Box(Modifier.fillMaxSize()) {
        CashoutScreenContent(
            viewModel, onDismiss, viewModel.pendingRequestView.collectAsState(), CashoutFlowItemScreenTheme.DEFAULT, option,
            fee, fee == 0, { fee = it }, User.DEFAULT.currentEarningsCents, viewModel.email.collectAsState(),
        )
        if (editing == true) EmailDialog(viewModel)
        alert?.let { AlertPopup(it) }
    }
}

/** Editing the cashout e-mail: Save keeps it (FlagUpdater 1 closes), Cancel closes. */
@Composable
private fun EmailDialog(viewModel: CashoutViewModel2) {
    val theme = AlertWithEmailScreenTheme.DEFAULT
    var email by remember { mutableStateOf(viewModel.email.value) }
    Box(Modifier.fillMaxSize().background(Color(ColorTokens.dimmedBlack.toULong())), contentAlignment = Alignment.Center) {
        Column(Modifier.padding(24.dp).clip(RoundedCornerShape(18.dp)).background(theme.dialogBackgroundColor).padding(24.dp)) {
            AppText("Cashout email", theme.titleColor, AppTypography.title)
            AppText("Your cashout will be sent to this address.", theme.subtitleColor, AppTypography.body)
            OutlinedTextField(email, { email = it }, Modifier.fillMaxWidth().padding(top = 12.dp), label = { Text("Email") }, singleLine = true)
            AppButton("Save", ButtonStyle.Primary, {
                viewModel.email.value = email.trim()
                FlagUpdater(viewModel, 1)()
            }, Modifier.fillMaxWidth().padding(top = 12.dp))
            AppButton("Cancel", ButtonStyle.Secondary, FlagUpdater(viewModel, 1), Modifier.fillMaxWidth().padding(top = 12.dp))
        }
    }
}
