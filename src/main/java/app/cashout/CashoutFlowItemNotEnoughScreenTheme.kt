package app.cashout

import androidx.compose.ui.graphics.Color
import app.core2.ColorScheme
import app.core2.ColorTokens

/** The colours of the not-enough-balance sheet (CashoutSheetColors names the same role). */
data class CashoutFlowItemNotEnoughScreenTheme(
    val backgroundColor: Color,
    val feeTitleLabelColor: Color,
    val feeLabelColor: Color,
    val noFeeLabelColor: Color,
    val earningsBoxBackgroundColor: Color,
    val earningsBoxBackgroundTintColor: Color,
    val earningsBoxTextColor: Color,
) {
    companion object {
        val DEFAULT = CashoutFlowItemNotEnoughScreenTheme(
            Color(ColorTokens.white.toULong()),
            Color(ColorScheme.tone6.toULong()),
            Color(ColorScheme.tone14.toULong()),
            Color(ColorScheme.tone9.toULong()),
            Color(ColorScheme.tone1.toULong()),
            Color(ColorScheme.tone2.toULong()),
            Color(ColorTokens.black.toULong()),
        )
    }
}
