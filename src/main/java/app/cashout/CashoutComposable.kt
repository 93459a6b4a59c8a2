/*
 * Lays out a full-screen column whose tap closes the sheet, with a weighted spacer that pushes the
 * sheet to the bottom. The sheet stacks the option's image, a recent-cashouts label, an earnings
 * box, a fee row, the cashout button and a Close button. Colours come from one fixed theme, and
 * each callback handed to a child is wrapped in remember so it keeps its identity across
 * recompositions.
 */
package app.cashout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.core2.ColorTokens
import app.image.RemoteImage
import app.model2.CashoutOption
import app.theme.AppIcon
import app.theme.AppTypography
import app.theme.ButtonStyle
import app.ui.AppText
import app.ui.CashoutButton
import app.ui.IconLabel
import app.ui.bottomSheetModifier
import app.ui.noRippleClickable
import l1.formatCents
import app.ui.softShadow
import app.widgets.AppButton
import app.widgets.AppImage
import app.widgets.formatCount

/**
 * The not-enough-balance sheet: the option's logo and recent cashouts, how much is still missing
 * ([remaining] cents), the fee ("Free" when [free]) and the option's cashout button.
 */
@Composable
fun CashoutSheet(
    option: CashoutOption,
    remaining: Int,
    free: Boolean,
    fee: Int,
    onSelect: (CashoutOption) -> Unit,
    onClose: () -> Unit,
) {
    // Colours always come from the DEFAULT theme; no parameter can change them.
    val colors = CashoutFlowItemNotEnoughScreenTheme.DEFAULT
    val count = remaining
    val flag = free
    val summary = onSelect
    // Keyed on onClose, so the same lambda survives recompositions until a different onClose
    // arrives; taps on the outer column run it with no ripple.
    val dismiss = remember(onClose) { { onClose() } }
    Column(Modifier.fillMaxSize().noRippleClickable(dismiss)) {
        // Takes all leftover height above the sheet, which places the sheet at the bottom of the
        // screen.
        Spacer(Modifier.weight(1f))
        Column(bottomSheetModifier().background(colors.backgroundColor)) {
            Column(Modifier.padding(18.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // The image is fitted into a 60dp square with a soft shadow; the padding before
                // the background insets that background by 1.9dp.
                RemoteImage(
                    option.imageUrl,
                    Modifier.padding(top = 6.dp).size(60.dp).softShadow(18.dp).padding(1.9.dp)
                        .background(Color(ColorTokens.shade2.toULong())),
                    ContentScale.Fit,
                )
                // The recent-cashout count goes through formatCount before it is joined with the
                // option's name.
                IconLabel(
                    Modifier.padding(top = 12.dp),
                    "${formatCount(option.recentCashoutCount)} ${option.name} cashouts in the past week",
                    AppIcon.People,
                )
                // The background image uses matchParentSize, so it takes the size of the text
                // column and the box height comes from the text alone.
                Box(Modifier.fillMaxWidth().padding(top = 18.dp).softShadow(24.dp)) {
                    AppImage(
                        2131231143,
                        Modifier.matchParentSize().background(colors.earningsBoxBackgroundColor),
                        ContentScale.Fit,
                        colors.earningsBoxBackgroundTintColor,
                    )
                    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        // The newline splits the message over the two lines that the max-lines
                        // argument allows; count is the remaining cents passed in by the caller.
                        AppText(
                            "You're only " + formatCents(count) + "\naway from cashing out!",
                            colors.earningsBoxTextColor,
                            AppTypography.title,
                            TextAlign.Center,
                            2,
                            modifier = Modifier.padding(vertical = 18.dp),
                        )
                    }
                }
                // The weighted spacer pushes the fee value to the right edge, opposite its title.
                Row(Modifier.fillMaxWidth().padding(top = 30.dp)) {
                    AppText("Transaction Fee", colors.feeTitleLabelColor, AppTypography.body)
                    Spacer(Modifier.weight(1f))
                    // With flag set the fee reads "Free" in the no-fee colour;
                    // otherwise the fee cents are shown in the fee colour.
                    AppText(
                        if (flag) "Free" else formatCents(fee),
                        if (flag) colors.noFeeLabelColor else colors.feeLabelColor,
                        AppTypography.body,
                    )
                }
                // Binds onSelect to this option; remember keyed on both keeps one ActionInvoker
                // until either changes, so the button gets a stable click action.
                val select = remember(summary, option) { ActionInvoker(summary, option, 0) }
                CashoutButton(Modifier.padding(top = 18.dp), option.amount, flag, select)
                // Same close action as the outer dismiss lambda, remembered separately for the
                // Close button.
                val close = remember(onClose) { { onClose() } }
                AppButton(
                    "Close",
                    ButtonStyle.Secondary,
                    close,
                    modifier = Modifier.fillMaxWidth().padding(top = 30.dp),
                )
            }
        }
    }
}
