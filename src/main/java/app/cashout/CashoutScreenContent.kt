/*
 * Draws the cashout bottom sheet, or the reward receipt once cashoutState holds a value. The sheet
 * shows the option's image and weekly count, the amountTier amount, the User.DEFAULT balance, the
 * fee row and selector, and the email from emailState. Edit hands off to FlagUpdater. The Cashout
 * button runs ShowCashoutConfirmation, which puts an alert into viewModel.state. On the receipt,
 * Done clears viewModel.pendingRequest before calling onDismiss.
 */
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.model2.CashoutOption
import app.model2.User
import app.theme.AppIcon
import app.theme.AppTypography
import app.theme.ButtonStyle
import app.core2.ColorTokens
import app.image.RemoteImage
import app.reward.CashoutRewardScreen
import app.ui.AppText
import app.ui.FeeSelector
import app.ui.IconLabel
import app.ui.bottomSheetModifier
import app.ui.noRippleClickable
import l1.formatCents
import app.ui.softShadow
import app.widgets.AppButton
import app.widgets.AppImage
import app.widgets.formatCount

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
    // A null reward state means no receipt exists yet, so the editable sheet is drawn; any
    // non-null value replaces the whole sheet with the receipt.
    if (rewardState == null) {
        // Collected from the viewmodel flow for the confirmation alert, while the email label
        // below reads the separate emailState parameter.
        val cashoutEmail = viewModel.email.collectAsState()
        // Taps on the full-screen column outside the sheet dismiss it. Keying remember on
        // onDismiss keeps one lambda instance across recompositions until onDismiss changes.
        Column(Modifier.fillMaxSize().noRippleClickable(remember(onDismiss) { { onDismiss() } })) {
            // The weighted spacer takes all free height, which pushes the sheet to the bottom, and
            // tapping it also dismisses.
            Spacer(Modifier.weight(1f).noRippleClickable(remember(onDismiss) { { onDismiss() } }))
            Column(bottomSheetModifier().background(colors.backgroundColor)) {
                Column(Modifier.padding(18.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // The fixed 60dp height with a 1.9 aspect ratio gives an image about 114dp
                    // wide, and ContentScale.Fit letterboxes it within that box.
                    RemoteImage(
                        account.imageUrl,
                        Modifier.padding(top = 6.dp).height(60.dp).softShadow(18.dp).aspectRatio(1.9f)
                            .background(Color(ColorTokens.shade2.toULong())),
                        ContentScale.Fit)
                    IconLabel(
                        Modifier.padding(top = 12.dp),
                        "${formatCount(account.recentCashoutCount)} ${account.name} cashouts in the past week",
                        AppIcon.People)
                    // matchParentSize makes the background image take the box's size without
                    // setting it, so the text column alone decides the box's height.
                    Box(Modifier.fillMaxWidth().padding(top = 18.dp).softShadow(24.dp)) {
                        AppImage(
                            2131231143,
                            Modifier.matchParentSize().background(colors.earningsBoxBackgroundColor),
                            ContentScale.Fit,
                            colors.earningsBoxBackgroundTintColor)
                        Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                            AppText("Cashout amount", colors.earningsBoxTextColor, AppTypography.body,
                                modifier = Modifier.padding(top = 18.dp))
                            // amountTier is an amount in cents, formatted for display, and the
                            // Cashout button label below shows the same value.
                            AppText(formatCents(amountTier), colors.earningsBoxTextColor, AppTypography.title,
                                modifier = Modifier.padding(top = 12.dp, bottom = 18.dp))
                        }
                    }
                    Row(Modifier.fillMaxWidth().padding(top = 24.dp)) {
                        AppText("Balance", colors.balanceTitleLabelColor, AppTypography.body)
                        Spacer(Modifier.weight(1f))
                        // The balance is read from User.DEFAULT at composition, not from the
                        // viewmodel, so it updates only when this composable recomposes.
                        AppText(formatCents(User.DEFAULT.currentEarningsCents), colors.balanceLabelColor, AppTypography.body)
                    }
                    Row(Modifier.fillMaxWidth().padding(top = 12.dp)) {
                        AppText("Transaction Fee", colors.feeTitleLabelColor, AppTypography.body)
                        Spacer(Modifier.weight(1f))
                        // A waived fee shows "Free" in the no-fee colour; otherwise the formatted
                        // fee uses the fee colour.
                        AppText(
                            if (feeWaived) "Free" else formatCents(index),
                            if (feeWaived) colors.noFeeLabelColor else colors.feeLabelColor,
                            AppTypography.body)
                    }
                    // The callback is remembered with both onPayoutChange and index as keys, so a
                    // new lambda that reports the current index is built whenever either changes.
                    FeeSelector(
                        Modifier.padding(top = 18.dp),
                        index,
                        feeWaived,
                        remember(onPayoutChange, index) { { onPayoutChange(index) } })
                    Box(Modifier.fillMaxWidth().padding(top = 18.dp).height(2.dp).background(colors.lineColor))
                    Row(Modifier.fillMaxWidth().padding(top = 18.dp), verticalAlignment = Alignment.CenterVertically) {
                        Column {
                            // The comparison is exact and case-sensitive; any name other than
                            // "PayPal" gets the generic label.
                            val email = if (account.name == "PayPal") "Your PayPal email" else "Your email"
                            AppText(email, colors.emailLabelTextColor, AppTypography.body,
                                modifier = Modifier.padding(bottom = 12.dp))
                            AppText(emailState.value, colors.emailTextColor, AppTypography.body,
                                modifier = Modifier.padding(bottom = 18.dp))
                        }
                        Spacer(Modifier.weight(1f))
                        // FlagUpdater is built anew on each recomposition with the viewmodel and
                        // 0; unlike the dismiss lambdas, it is not remembered.
                        AppButton("Edit", ButtonStyle.Secondary, FlagUpdater(viewModel, 0),
                            modifier = Modifier.width(80.dp))
                    }
                    // The collected email state and index go to ShowCashoutConfirmation, where
                    // index fills its amount parameter, and the email is read only when the button
                    // is pressed.
                    AppButton(
                        "Cashout " + formatCents(amountTier),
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
        // Done clears the receipt and closes the sheet (SwitchLambda case 27).
        CashoutRewardScreen(rewardState) {
            viewModel.pendingRequest.value = null
            onDismiss()
        }
    }
}
