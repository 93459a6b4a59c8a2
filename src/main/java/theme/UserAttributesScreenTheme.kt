package theme

import androidx.compose.ui.graphics.Color
import app.core2.ColorScheme
import app.core2.ColorTokens

/** The user-attributes screen's colours: its background and the label shown when there are no attributes. */
data class UserAttributesScreenTheme(val backgroundColor: Color, val nullStateLabelTextColor: Color) {
    companion object {
        val DEFAULT = UserAttributesScreenTheme(Color(ColorTokens.white.toULong()), Color(ColorScheme.tone6.toULong()))
    }
}

/**
 * Eight colors for one user-attribute cell: alert dot, name and response text, background, border,
 * check fail and success, and chevron. tone5 serves as both check-fail and chevron color.
 */
data class UserAttributesCellTheme(
    val alertDotColor: Color,
    val attributeNameTextColor: Color,
    val attributeResponseTextColor: Color,
    val backgroundColor: Color,
    val borderColor: Color,
    val checkFailColor: Color,
    val checkSuccessColor: Color,
    val chevronColor: Color,
) {
    companion object {
        val defaultTheme = UserAttributesCellTheme(
            Color(ColorScheme.tone15.toULong()),
            Color(ColorScheme.tone6.toULong()),
            Color(ColorTokens.black.toULong()),
            Color(ColorTokens.white.toULong()),
            Color(ColorScheme.tone3.toULong()),
            Color(ColorScheme.tone5.toULong()),
            Color(ColorScheme.tone9.toULong()),
            Color(ColorScheme.tone5.toULong()),
        )
    }
}
