package app.phone

import androidx.compose.ui.graphics.Color
import app.core2.ColorScheme
import app.core2.ColorTokens

/** Theme of the SMS intro screen. */
data class SmsIntroScreenTheme(
    val titleTextColor: Color,
    val itemTextColor: Color,
    val socialProofTextColor: Color,
    val backgroundColor: Color,
) {
    companion object {
        val DEFAULT = SmsIntroScreenTheme(
            Color(ColorTokens.black.toULong()),
            Color(ColorScheme.tone6.toULong()),
            Color(ColorScheme.tone6.toULong()),
            Color(ColorTokens.white.toULong()),
        )
    }
}

/** Theme of the SMS phone number screen. */
data class SmsPhoneNumberTheme(
    val backgroundColor: Color,
    val titleTextColor: Color,
    val confirmationTextColor: Color,
    val countryCodeBackgroundColor: Color,
    val countryCodeTextColor: Color,
) {
    companion object {
        val DEFAULT = SmsPhoneNumberTheme(
            Color(ColorTokens.white.toULong()),
            Color(ColorScheme.tone5.toULong()),
            Color(ColorTokens.black.toULong()),
            Color(ColorScheme.tone3.toULong()),
            Color(ColorTokens.black.toULong()),
        )
    }
}

/** Theme of the SMS code screen. */
data class SmsCodeTheme(
    val backgroundColor: Color,
    val titleTextColor: Color,
    val retryTextColor: Color,
) {
    companion object {
        val DEFAULT = SmsCodeTheme(
            Color(ColorTokens.white.toULong()),
            Color(ColorScheme.tone5.toULong()),
            Color(ColorTokens.shade1.toULong()),
        )
    }
}
