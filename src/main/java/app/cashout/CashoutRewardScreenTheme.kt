package app.cashout

import androidx.compose.ui.graphics.Color
import app.core2.ColorScheme
import app.core2.ColorTokens

/**
 * These are the reward screen's colors and title. Every field is required, so any new field also
 * needs a value in DEFAULT.
 */
data class CashoutRewardScreenTheme(
    val backgroundColor: Color,
    val cashoutAmountColor: Color,
    val currentEarningsTextColor: Color,
    val detailsTextColor: Color,
    val emailTitleTextColor: Color,
    val emailValueTextColor: Color,
    val modalBackgroundColor: Color,
    val receiptBackgroundColor: Color,
    val titleText: String,
    val titleTextColor: Color,
) {
    companion object {
        /**
         * This is the shared default instance. Because this is a data class, a variant can be made
         * with copy(), overriding only the changed fields.
         */
        val DEFAULT =
            CashoutRewardScreenTheme(
                backgroundColor = ColorScheme.tone8,
                cashoutAmountColor = ColorTokens.black,
                currentEarningsTextColor = ColorTokens.black,
                detailsTextColor = ColorScheme.tone5,
                emailTitleTextColor = ColorTokens.black,
                emailValueTextColor = ColorScheme.tone9,
                modalBackgroundColor = ColorTokens.white,
                receiptBackgroundColor = ColorScheme.tone2,
                titleText = "Eureka!",
                titleTextColor = ColorTokens.black,
            )
    }
}
