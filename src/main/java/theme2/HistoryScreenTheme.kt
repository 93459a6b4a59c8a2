package theme2

import androidx.compose.ui.graphics.Color
import app.core2.ColorTokens

/** The history screen's colours: a white background with black empty-state text. */
data class HistoryScreenTheme(val backgroundColor: Color, val emptyStateTextColor: Color) {
    companion object {
        val DEFAULT = HistoryScreenTheme(Color(ColorTokens.white.toULong()), Color(ColorTokens.black.toULong()))
    }
}
