/*
 * Keeps the three colors of the SMS code screen as long values with value semantics: equals checks
 * each field through ColorValue.same, hashCode mixes the fields in declaration order, and toString
 * labels each field. DEFAULT is built from ColorTokens and ColorScheme values at class load.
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
 * Theme of the SMS code screen.
 */
public final class SmsCodeTheme {
    /** Default theme */
    public static final SmsCodeTheme DEFAULT =
            new SmsCodeTheme(
                    ColorTokens.white,
                    ColorScheme.tone5,
                    ColorTokens.shade1
            );

    static {
        long shade2 = ColorTokens.shade2;
        long shade6 = ColorTokens.shade6;
        long accent14 = ExtendedColors.accent14;
        long accent8 = ExtendedColors.accent8;
        long accent2 = ExtendedColors.accent2;
    }

    /** Background color */
    public final long backgroundColor;

    /** Title text color */
    public final long titleTextColor;

    /** Retry text color */
    public final long retryTextColor;

    /**
     * All three parameters are long, so swapped arguments still compile; the order is background,
     * title, retry.
     */
    public SmsCodeTheme(
            long backgroundColor,
            long titleTextColor,
            long retryTextColor
    ) {
        this.backgroundColor = backgroundColor;
        this.titleTextColor = titleTextColor;
        this.retryTextColor = retryTextColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SmsCodeTheme)) return false;
        SmsCodeTheme other = (SmsCodeTheme) obj;
        // The first differing field returns false; a new field needs a check here and matching
        // changes in hashCode and toString.
        if (!ColorValue.same(backgroundColor, other.backgroundColor)) return false;
        if (!ColorValue.same(titleTextColor, other.titleTextColor)) return false;
        if (!ColorValue.same(retryTextColor, other.retryTextColor)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int seed = ColorValue.hashSeed;
        // The first field's hash times 31 starts the result (a background of 5 gives 155), the
        // title goes through Hashes.combine with factor 31, and the retry color's hash is added
        // last without a multiplier.
        int result = Long.hashCode(backgroundColor) * 31;
        result = Hashes.combine(titleTextColor, result, 31);
        return Long.hashCode(retryTextColor) + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SMSCodeTheme(backgroundColor=");
        ColorAppender.appendColor(backgroundColor, sb, ", titleTextColor=");
        ColorAppender.appendColor(titleTextColor, sb, ", retryTextColor=");
        return StringEnds.appendColorAndClose(retryTextColor, sb, ')');
    }
}
