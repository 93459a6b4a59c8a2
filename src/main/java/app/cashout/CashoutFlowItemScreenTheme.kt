package app.cashout

import androidx.compose.ui.graphics.Color
import app.core2.ColorScheme
import app.core2.ColorTokens

/** The colours of the cashout sheet: the earnings box, balance, fee, line and e-mail rows. */
data class CashoutFlowItemScreenTheme(
    val backgroundColor: Color,
    val balanceLabelColor: Color,
    val balanceTitleLabelColor: Color,
    val earningsBoxBackgroundColor: Color,
    val earningsBoxBackgroundTintColor: Color,
    val earningsBoxTextColor: Color,
    val emailLabelTextColor: Color,
    val emailTextColor: Color,
    val feeLabelColor: Color,
    val feeTitleLabelColor: Color,
    val noFeeLabelColor: Color,
    val lineColor: Color,
) {
    companion object {
        val DEFAULT = CashoutFlowItemScreenTheme(
            Color(ColorTokens.white.toULong()),
            Color(ColorTokens.black.toULong()),
            Color(ColorScheme.tone6.toULong()),
            Color(ColorScheme.tone1.toULong()),
            Color(ColorScheme.tone2.toULong()),
            Color(ColorTokens.black.toULong()),
            Color(ColorScheme.tone6.toULong()),
            Color(ColorTokens.black.toULong()),
            Color(ColorScheme.tone14.toULong()),
            Color(ColorScheme.tone6.toULong()),
            Color(ColorScheme.tone9.toULong()),
            Color(ColorScheme.tone3.toULong()),
        )
    }
}
