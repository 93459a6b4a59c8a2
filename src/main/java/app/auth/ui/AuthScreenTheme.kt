package app.auth.ui

import androidx.compose.ui.graphics.Color
import app.core2.ColorScheme
import app.core2.ColorTokens

/** The log-in screen's background colour; DEFAULT is white. */
data class LogInScreenTheme(val backgroundColor: Color) {
    companion object {
        val DEFAULT = LogInScreenTheme(Color(ColorTokens.white.toULong()))
    }
}

/** The magic-link screen's colours: background, title and text. DEFAULT uses white, tone12 and black. */
data class MagicLinkScreenTheme(val backgroundColor: Color, val titleColor: Color, val textColor: Color) {
    companion object {
        val DEFAULT = MagicLinkScreenTheme(
            Color(ColorTokens.white.toULong()),
            Color(ColorScheme.tone12.toULong()),
            Color(ColorTokens.black.toULong()),
        )
    }
}
