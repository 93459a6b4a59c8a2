package app.payout.email

import androidx.compose.ui.graphics.Color
import app.core2.ColorScheme
import app.core2.ColorTokens

/** The colours of an alert: black title, tone6 subtitle, white dialog background and tone9 icon. */
data class AlertScreenTheme(
    val titleColor: Color,
    val subtitleColor: Color,
    val dialogBackgroundColor: Color,
    val iconColor: Color,
) {
    companion object {
        val DEFAULT = AlertScreenTheme(
            Color(ColorTokens.black.toULong()),
            Color(ColorScheme.tone6.toULong()),
            Color(ColorTokens.white.toULong()),
            Color(ColorScheme.tone9.toULong()),
        )
    }
}
