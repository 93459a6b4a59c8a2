/*
 * Keeps the five colors of the SMS phone number screen, including the country code box, as long
 * values with value semantics. equals checks each field through ColorValue.same, hashCode mixes
 * them in declaration order, and toString labels each field. DEFAULT is built at class load and
 * passes ColorTokens.black for both confirmation and country code text.
 */
package app.phone;

import app.core2.ColorScheme;
import app.core2.ColorTokens;
import colors.ExtendedColors;
import format.ColorAppender;
import graphics.ColorValue;
import hashing.Hashes;
import strings.StringEnds;

/**
 * Theme of the SMS/phone number screen.
 */
public final class SmsPhoneNumberTheme {

    /** Default theme */
    public static final SmsPhoneNumberTheme DEFAULT =
            new SmsPhoneNumberTheme(
                    ColorTokens.white,
                    ColorScheme.tone5,
                    ColorTokens.black,
                    ColorScheme.tone3,
                    ColorTokens.black
            );

    static {
        long shade2 = ColorTokens.shade2;
        long shade6 = ColorTokens.shade6;
        long shade4 = ColorTokens.shade4;
        long accent14 = ExtendedColors.accent14;
        long accent8 = ExtendedColors.accent8;
    }

    /** Background color */
    public final long backgroundColor;

    /** Title text color */
    public final long titleTextColor;

    /** Confirmation text color */
    public final long confirmationTextColor;

    /** Country code background color */
    public final long countryCodeBackgroundColor;

    /** Country code text color */
    public final long countryCodeTextColor;

    /**
     * Order is background, title, confirmation, country code background, country code text; all
     * five are long, so a swapped pair compiles silently and only shows up as wrong colors.
     */
    public SmsPhoneNumberTheme(
            long backgroundColor,
            long titleTextColor,
            long confirmationTextColor,
            long countryCodeBackgroundColor,
            long countryCodeTextColor
    ) {
        this.backgroundColor = backgroundColor;
        this.titleTextColor = titleTextColor;
        this.confirmationTextColor = confirmationTextColor;
        this.countryCodeBackgroundColor = countryCodeBackgroundColor;
        this.countryCodeTextColor = countryCodeTextColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SmsPhoneNumberTheme)) return false;
        SmsPhoneNumberTheme other = (SmsPhoneNumberTheme) obj;
        // Fields are compared in declaration order and the first mismatch returns false; adding a
        // field needs a check here and in hashCode and toString.
        if (!ColorValue.same(backgroundColor, other.backgroundColor)) return false;
        if (!ColorValue.same(titleTextColor, other.titleTextColor)) return false;
        if (!ColorValue.same(confirmationTextColor, other.confirmationTextColor)) return false;
        if (!ColorValue.same(countryCodeBackgroundColor, other.countryCodeBackgroundColor)) return false;
        if (!ColorValue.same(countryCodeTextColor, other.countryCodeTextColor)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int seed = ColorValue.hashSeed;
        // The background's hash times 31 starts the result (a background of 3 gives 93), the three
        // middle colors each pass through Hashes.combine with factor 31 in turn, and the country
        // code text hash is added last without a multiplier.
        int result = Long.hashCode(backgroundColor) * 31;
        result = Hashes.combine(titleTextColor, result, 31);
        result = Hashes.combine(confirmationTextColor, result, 31);
        result = Hashes.combine(countryCodeBackgroundColor, result, 31);
        return Long.hashCode(countryCodeTextColor) + result;
    }

    @Override
    public final String toString() {
        // Each appendColor call receives one color and the label of the field after it; the final
        // call receives the country code text color and ')' and returns the finished string.
        StringBuilder sb = new StringBuilder("SMSPhoneNumberTheme(backgroundColor=");
        ColorAppender.appendColor(backgroundColor, sb, ", titleTextColor=");
        ColorAppender.appendColor(titleTextColor, sb, ", confirmationTextColor=");
        ColorAppender.appendColor(confirmationTextColor, sb, ", countryCodeBackgroundColor=");
        ColorAppender.appendColor(countryCodeBackgroundColor, sb, ", countryCodeTextColor=");
        return StringEnds.appendColorAndClose(countryCodeTextColor, sb, ')');
    }

}
