package theme2

import androidx.compose.ui.graphics.Color
import app.core2.ColorScheme
import app.core2.ColorTokens

/** The colours of a cashout cell of the history; the light preset reuses the date colour for the option. */
data class CashoutCellTheme(
    val borderColor: Color,
    val backgroundColor: Color,
    val textColor: Color,
    val amountColor: Color,
    val dateColor: Color,
    val optionColor: Color,
) {
    companion object {
        val LIGHT = CashoutCellTheme(
            Color(ColorScheme.tone2.toULong()),
            Color(ColorTokens.white.toULong()),
            Color(ColorTokens.black.toULong()),
            Color(ColorScheme.tone9.toULong()),
            Color(ColorScheme.tone6.toULong()),
            Color(ColorScheme.tone6.toULong()),
        )
    }
}
