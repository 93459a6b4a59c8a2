package theme2

import androidx.compose.ui.graphics.Color
import app.core2.ColorScheme
import app.core2.ColorTokens

/** The colours of a transaction cell of the history; the default preset reuses the date colour for the earnings. */
data class TransactionCellTheme(
    val borderColor: Color,
    val backgroundColor: Color,
    val titleColor: Color,
    val amountColor: Color,
    val dateColor: Color,
    val earningsColor: Color,
) {
    companion object {
        val DEFAULT = TransactionCellTheme(
            Color(ColorScheme.tone2.toULong()),
            Color(ColorTokens.white.toULong()),
            Color(ColorTokens.black.toULong()),
            Color(ColorScheme.tone9.toULong()),
            Color(ColorScheme.tone6.toULong()),
            Color(ColorScheme.tone6.toULong()),
        )
    }
}
