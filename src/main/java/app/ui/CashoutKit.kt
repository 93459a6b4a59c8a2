package app.ui

import l1.formatCents
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.core2.ColorScheme
import app.theme.AppIcon
import app.theme.AppTypography
import app.theme.ButtonStyle
import app.widgets.AppButton

/** A tap target without the ripple (clickableWithoutRipple and tappable name the same helper). */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    clickable(remember { MutableInteractionSource() }, null, onClick = onClick)
}

/** A soft shadow under a shape rounded by [radius] (roundedSurface names the same helper). */
fun Modifier.softShadow(radius: Dp): Modifier = shadow(2.dp, RoundedCornerShape(radius)).clip(RoundedCornerShape(radius))

/** A sheet at the bottom of the screen: full width, top corners rounded (cardModifier names the same helper). */
fun bottomSheetModifier(): Modifier =
    Modifier.fillMaxWidth().clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)).noRippleClickable {}

/** A line of text led by its icon. */
@Composable
fun IconLabel(modifier: Modifier, text: String, icon: AppIcon) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        AppText(icon.symbol + " " + text, Color(ColorScheme.tone6.toULong()), AppTypography.body)
    }
}

/** The button that cashes out [amount]; it takes taps only when [enabled]. */
@Composable
fun CashoutButton(modifier: Modifier, amount: Int, enabled: Boolean, onClick: () -> Unit) {
    AppButton("Cashout " + formatCents(amount), if (enabled) ButtonStyle.Primary else ButtonStyle.Disabled, onClick, modifier.fillMaxWidth())
}

/** The fee choice of the cashout sheet: the one fee there is ("Free" when waived); a tap chooses it. */
@Composable
fun FeeSelector(modifier: Modifier, fee: Int, feeWaived: Boolean, onSelect: () -> Unit) {
    Row(modifier.fillMaxWidth().noRippleClickable(onSelect).padding(vertical = 6.dp)) {
        AppText("● Standard cashout, " + if (feeWaived) "no fee" else formatCents(fee) + " fee", Color(ColorScheme.tone6.toULong()), AppTypography.body)
    }
}
