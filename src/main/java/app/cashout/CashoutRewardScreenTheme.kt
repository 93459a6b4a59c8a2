/*
 * Bundles the colours and title text of the cashout reward screen, with a DEFAULT built from the
 * shared color scheme and color tokens.
 */
package app.cashout

import androidx.compose.ui.graphics.Color
import app.core2.ColorScheme
import app.core2.ColorTokens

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
         * Each token is turned into a ULong and passed to Compose's packed-value Color
         * constructor, so the token must already hold Compose's packed color bits; a plain ARGB
         * int would come out as a different colour.
         */
        val DEFAULT =
            CashoutRewardScreenTheme(
                backgroundColor = Color(ColorScheme.tone8.toULong()),
                cashoutAmountColor = Color(ColorTokens.black.toULong()),
                currentEarningsTextColor = Color(ColorTokens.black.toULong()),
                detailsTextColor = Color(ColorScheme.tone5.toULong()),
                emailTitleTextColor = Color(ColorTokens.black.toULong()),
                emailValueTextColor = Color(ColorScheme.tone9.toULong()),
                modalBackgroundColor = Color(ColorTokens.white.toULong()),
                receiptBackgroundColor = Color(ColorScheme.tone2.toULong()),
                titleText = "Eureka!",
                titleTextColor = Color(ColorTokens.black.toULong()),
            )
    }
}
