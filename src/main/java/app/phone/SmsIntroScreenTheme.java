/*
 * Keeps the four colors of the SMS intro screen as long values with value semantics: equals checks
 * each field through ColorValue.same, hashCode mixes them in declaration order, and toString
 * labels each one. DEFAULT, built at class load, uses ColorScheme.tone6 for both item and social
 * proof text.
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
 * Theme of the SMS intro screen.
 */
public final class SmsIntroScreenTheme {

    /** Default theme */
    public static final SmsIntroScreenTheme DEFAULT =
            new SmsIntroScreenTheme(
                    ColorTokens.black,
                    ColorScheme.tone6,
                    ColorScheme.tone6,
                    ColorTokens.white
            );

    static {
        long shade7 = ColorTokens.shade7;
        long shade2 = ColorTokens.shade2;
        long accent8 = ExtendedColors.accent8;
        long accent14 = ExtendedColors.accent14;
    }

    /** Title text color */
    public final long titleTextColor;

    /** Item text color */
    public final long itemTextColor;

    /** Social proof text color */
    public final long socialProofTextColor;

    /** Background color */
    public final long backgroundColor;

    /**
     * Unlike the code and phone number themes, background comes last here; every parameter is
     * long, so a wrong order compiles without error.
     */
    public SmsIntroScreenTheme(
            long titleTextColor,
            long itemTextColor,
            long socialProofTextColor,
            long backgroundColor
    ) {
        this.titleTextColor = titleTextColor;
        this.itemTextColor = itemTextColor;
        this.socialProofTextColor = socialProofTextColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SmsIntroScreenTheme)) return false;
        SmsIntroScreenTheme other = (SmsIntroScreenTheme) obj;
        // Checks run in declaration order and stop at the first mismatch; a new field needs a
        // check here plus matching changes in hashCode and toString.
        if (!ColorValue.same(titleTextColor, other.titleTextColor)) return false;
        if (!ColorValue.same(itemTextColor, other.itemTextColor)) return false;
        if (!ColorValue.same(socialProofTextColor, other.socialProofTextColor)) return false;
        if (!ColorValue.same(backgroundColor, other.backgroundColor)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int seed = ColorValue.hashSeed;
        // The title's hash times 31 seeds the result (a title of 2 gives 62), the item and social
        // proof colors each pass through Hashes.combine with factor 31, and the background's hash
        // is added last unmultiplied.
        int result = Long.hashCode(titleTextColor) * 31;
        result = Hashes.combine(itemTextColor, result, 31);
        result = Hashes.combine(socialProofTextColor, result, 31);
        return Long.hashCode(backgroundColor) + result;
    }

    @Override
    public final String toString() {
        // Each appendColor call gets one color and the label of the next field, so labels stay one
        // step ahead; the final call gets the background and ')' and returns the finished string.
        StringBuilder sb = new StringBuilder("SMSIntroScreenTheme(titleTextColor=");
        ColorAppender.appendColor(titleTextColor, sb, ", itemTextColor=");
        ColorAppender.appendColor(itemTextColor, sb, ", socialProofTextColor=");
        ColorAppender.appendColor(socialProofTextColor, sb, ", backgroundColor=");
        return StringEnds.appendColorAndClose(backgroundColor, sb, ')');
    }
}
