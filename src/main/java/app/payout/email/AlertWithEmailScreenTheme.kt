package app.payout.email

import androidx.compose.ui.graphics.Color
import app.core2.ColorScheme
import app.core2.ColorTokens

/** The colours of an alert with an e-mail field: black title, tone5 subtitle, white dialog background and tone9 icon. */
data class AlertWithEmailScreenTheme(
    val titleColor: Color,
    val subtitleColor: Color,
    val dialogBackgroundColor: Color,
    val iconColor: Color,
) {
    companion object {
        val DEFAULT = AlertWithEmailScreenTheme(
            Color(ColorTokens.black.toULong()),
            Color(ColorScheme.tone5.toULong()),
            Color(ColorTokens.white.toULong()),
            Color(ColorScheme.tone9.toULong()),
        )
    }
}
