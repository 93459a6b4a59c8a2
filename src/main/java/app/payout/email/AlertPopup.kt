package app.payout.email

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.core2.ColorTokens
import app.theme.AppTypography
import app.ui.AppText
import app.widgets.AppButton

/**
 * Shows [alert] over the screen (call it last in the screen's Box); a button's action runs on tap,
 * and a dismiss button also closes it. Taps beside the alert do nothing.
 */
@Composable
fun AlertPopup(alert: Alert) {
    var shown by remember(alert) { mutableStateOf(true) }
    if (!shown) return
    val theme = AlertScreenTheme.DEFAULT
    Box(
        Modifier.fillMaxSize().background(Color(ColorTokens.dimmedBlack.toULong()))
            .clickable(remember { MutableInteractionSource() }, null) {},
        contentAlignment = Alignment.Center,
    ) {
        Column(
            Modifier.padding(24.dp).clip(RoundedCornerShape(18.dp)).background(theme.dialogBackgroundColor).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (alert.icon == AlertIcon.X) AppText("✕", theme.iconColor, AppTypography.title)
            AppText(alert.title, theme.titleColor, AppTypography.title, TextAlign.Center)
            if (alert.message.isNotEmpty()) {
                AppText(alert.message, theme.subtitleColor, AppTypography.body, TextAlign.Center, modifier = Modifier.padding(top = 12.dp))
            }
            for (button in alert.buttons) {
                AppButton(button.title, button.style, {
                    if (button.dismiss) shown = false
                    button.action()
                }, Modifier.fillMaxWidth().padding(top = 12.dp))
            }
        }
    }
}
