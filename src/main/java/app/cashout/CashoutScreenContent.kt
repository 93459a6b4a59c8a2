package app.cashout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.model2.CashoutOption
import app.model2.User
import app.theme.ButtonStyle
import app.theme.IconType
import app.core2.TextStyles
import app.core2.ColorTokens
import app.dispatch3.SwitchLambda
import app.image.RemoteImage
import app.reward.CashoutRewardScreen
import app.ui.FeeSelector
import app.ui.IconLabel
import app.ui.StyledText
import app.ui.cardModifier
import app.ui.formatMoney
import app.ui.roundedSurface
import app.ui.tappable
import app.widgets.AppButton
import app.widgets.ResourceImage
import app.widgets.formatCount

/**
 * Shows the cashout sheet while cashoutState is null; once it holds a value, the reward screen
 * replaces the whole sheet.
 */
@Composable
fun CashoutScreenContent(
    viewModel: CashoutViewModel2,
    onDismiss: () -> Unit,
    cashoutState: State<CashoutRewardScreenState?>,
    colors: CashoutFlowItemScreenTheme,
    account: CashoutOption,
    index: Int,
    feeWaived: Boolean,
    onPayoutChange: (Int) -> Unit,
    amountTier: Int,
    emailState: State<String>
) {
    val rewardState = cashoutState.value
    if (rewardState == null) {
        // Collected so the confirmation alert reads the current email when it opens, not the value
        // at composition.
        val cashoutEmail = viewModel.email.collectAsState()
        // Tapping anywhere outside the card dismisses the sheet. Keying remember on onDismiss
        // keeps one lambda across recompositions until onDismiss changes.
        Column(Modifier.fillMaxSize().tappable(remember(onDismiss) { { onDismiss() } })) {
            // The weighted spacer pushes the card to the bottom and also dismisses, so the empty
            // area above the card closes the sheet.
            Spacer(Modifier.weight(1f).tappable(remember(onDismiss) { { onDismiss() } }))
            Column(cardModifier().background(colors.sheetBackground)) {
                Column(Modifier.padding(18.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    RemoteImage(
                        account.logoUrl,
                        Modifier.padding(top = 6.dp).height(60.dp).roundedSurface(18.dp).aspectRatio(1.9f)
                            .background(ColorTokens.imageBackground),
                        ContentScale.Fit)
                    IconLabel(
                        Modifier.padding(top = 12.dp),
                        "${formatCount(account.currency)} ${account.cashoutEmail} cashouts in the past week",
                        IconType.People)
                    Box(Modifier.fillMaxWidth().padding(top = 18.dp).roundedSurface(24.dp)) {
                        // matchParentSize draws the image behind the amount column at the column's
                        // size, so the image never changes the box's size.
                        ResourceImage(
                            2131231143,
                            ContentScale.Fit,
                            Modifier.matchParentSize().background(colors.cardBackground),
                            colors.iconTint)
                        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                            StyledText("Cashout amount", colors.labelText, TextStyles.body,
                                modifier = Modifier.padding(top = 18.dp))
                            StyledText(formatMoney(amountTier), colors.valueText, TextStyles.amount,
                                modifier = Modifier.padding(top = 12.dp, bottom = 18.dp))
                        }
                    }
                    Row(Modifier.fillMaxWidth().padding(top = 24.dp)) {
                        StyledText("Balance", colors.labelText, TextStyles.body)
                        Spacer(Modifier.weight(1f))
                        StyledText(formatMoney(User.DEFAULT.currentEarningsCents), colors.valueText, TextStyles.body)
                    }
                    Row(Modifier.fillMaxWidth().padding(top = 12.dp)) {
                        StyledText("Transaction Fee", colors.feeLabel, TextStyles.body)
                        Spacer(Modifier.weight(1f))
                        // A waived fee shows "Free" in freeText colour; otherwise the formatted
                        // fee uses feeText.
                        StyledText(
                            if (feeWaived) "Free" else formatMoney(index),
                            if (feeWaived) colors.freeText else colors.feeText,
                            TextStyles.body)
                    }
                    FeeSelector(
                        Modifier.padding(top = 18.dp),
                        index,
                        feeWaived,
                        remember(onPayoutChange, account) { CashoutOptionCallback(onPayoutChange, account, 1) })
                    Box(Modifier.fillMaxWidth().padding(top = 18.dp).height(2.dp).background(colors.divider))
                    Row(Modifier.fillMaxWidth().padding(top = 18.dp), verticalAlignment = Alignment.CenterVertically) {
                        Column {
                            // The label follows the same "PayPal" check as the confirmation
                            // message, so both name the same kind of address.
                            val email = if (account.cashoutEmail == "PayPal") "Your PayPal email" else "Your email"
                            StyledText(email, colors.emailLabel, TextStyles.detail,
                                modifier = Modifier.padding(bottom = 12.dp))
                            StyledText(emailState.value, colors.emailText, TextStyles.detail,
                                modifier = Modifier.padding(bottom = 18.dp))
                        }
                        Spacer(Modifier.weight(1f))
                        AppButton("Edit", ButtonStyle.Secondary, CashoutViewModelAction(viewModel, 0),
                            modifier = Modifier.width(80.dp))
                    }
                    // Opens the confirmation alert instead of cashing out directly; the cashout
                    // itself starts only from that alert's "Cashout" button.
                    AppButton(
                        "Cashout " + formatMoney(amountTier),
                        ButtonStyle.Primary,
                        ShowCashoutConfirmation(account, viewModel, cashoutEmail, feeWaived, index),
                        modifier = Modifier.fillMaxWidth().padding(top = 18.dp))
                    AppButton(
                        "Close",
                        ButtonStyle.Secondary,
                        remember(onDismiss) { { onDismiss() } },
                        modifier = Modifier.fillMaxWidth().padding(top = 12.dp))
                }
            }
        }
    } else {
        CashoutRewardScreen(rewardState, SwitchLambda(27, viewModel, onDismiss))
    }
}
