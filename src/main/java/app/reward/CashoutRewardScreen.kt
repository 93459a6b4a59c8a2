package app.reward

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cashout.CashoutRewardScreenState
import app.cashout.CashoutRewardScreenTheme
import app.theme.AppTypography
import app.theme.ButtonStyle
import app.ui.AppText
import l1.formatCents
import app.widgets.AppButton

/** The receipt after a cashout: the amount, the server's text, where it was sent and the fee; Done closes it. */
@Composable
fun CashoutRewardScreen(state: CashoutRewardScreenState, onDone: () -> Unit) {
    val theme = CashoutRewardScreenTheme.DEFAULT
    Box(Modifier.fillMaxSize().background(theme.backgroundColor), contentAlignment = Alignment.Center) {
        Column(
            Modifier.padding(24.dp).clip(RoundedCornerShape(18.dp)).background(theme.modalBackgroundColor).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AppText(theme.titleText, theme.titleTextColor, AppTypography.title)
            Column(
                Modifier.fillMaxWidth().padding(top = 18.dp).clip(RoundedCornerShape(18.dp))
                    .background(theme.receiptBackgroundColor).padding(18.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                AppText(formatCents(state.amountCents), theme.cashoutAmountColor, AppTypography.title)
                AppText(state.text, theme.detailsTextColor, AppTypography.body, TextAlign.Center, modifier = Modifier.padding(top = 12.dp))
                AppText(if (state.isPayPal) "PayPal email" else "Email", theme.emailTitleTextColor, AppTypography.body, modifier = Modifier.padding(top = 12.dp))
                AppText(state.email, theme.emailValueTextColor, AppTypography.body)
                AppText("Fee " + if (state.feeCents == 0) "Free" else formatCents(state.feeCents), theme.currentEarningsTextColor, AppTypography.body, modifier = Modifier.padding(top = 12.dp))
            }
            AppButton("Done", ButtonStyle.Primary, onDone, Modifier.fillMaxWidth().padding(top = 18.dp))
        }
    }
}
