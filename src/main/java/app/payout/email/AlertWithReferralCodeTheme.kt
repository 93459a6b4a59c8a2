package app.payout.email

import androidx.compose.ui.graphics.Color
import app.core2.ColorScheme
import app.core2.ColorTokens

/** The colours of the alert with a referral code field (no subtitle): black title, white background, tone9 icon. */
data class AlertWithReferralCodeTheme(
    val titleColor: Color,
    val dialogBackgroundColor: Color,
    val iconColor: Color,
) {
    companion object {
        val DEFAULT = AlertWithReferralCodeTheme(
            Color(ColorTokens.black.toULong()),
            Color(ColorTokens.white.toULong()),
            Color(ColorScheme.tone9.toULong()),
        )
    }
}
