package app.profile

import androidx.compose.ui.graphics.Color
import app.core2.ColorScheme
import app.core2.ColorTokens

/** The profile screen's colours, with a second preset that differs only in date (shade7) and legal (shade5). */
data class ProfileScreenTheme(
    val backgroundColor: Color,
    val emailTextColor: Color,
    val dateTextColor: Color,
    val levelUpTextColor: Color,
    val legalTextColor: Color,
) {
    companion object {
        val DEFAULT = ProfileScreenTheme(
            Color(ColorTokens.white.toULong()),
            Color(ColorTokens.black.toULong()),
            Color(ColorScheme.tone6.toULong()),
            Color(ColorTokens.black.toULong()),
            Color(ColorScheme.tone6.toULong()),
        )
        val SECONDARY = DEFAULT.copy(dateTextColor = Color(ColorTokens.shade7.toULong()), legalTextColor = Color(ColorTokens.shade5.toULong()))
    }
}

/** The colours of one row of the profile screen. */
data class ProfileItemViewTheme(
    val backgroundColor: Color,
    val badgeColor: Color,
    val borderColor: Color,
    val chevronColor: Color,
    val iconTintColor: Color,
    val iconTintHighlightColor: Color,
    val subtitleColor: Color,
    val titleColor: Color,
) {
    companion object {
        val DEFAULT = ProfileItemViewTheme(
            Color(ColorTokens.white.toULong()),
            Color(ColorScheme.tone15.toULong()),
            Color(ColorScheme.tone2.toULong()),
            Color(ColorScheme.tone6.toULong()),
            Color(ColorScheme.tone8.toULong()),
            Color(ColorScheme.tone5.toULong()),
            Color(ColorScheme.tone6.toULong()),
            Color(ColorTokens.black.toULong()),
        )
    }
}

/** The colours of one stat of the profile screen. */
data class ProfileStatViewTheme(val valueColor: Color, val labelColor: Color) {
    companion object {
        val DEFAULT = ProfileStatViewTheme(Color(ColorTokens.black.toULong()), Color(ColorScheme.tone6.toULong()))
    }
}
