/*
 * Holds the two colors for the user-attributes screen: background and null-state label text. It
 * offers one shared DEFAULT instance, and equality, hashing and text form all use both fields.
 */
package theme;

import format.ColorFormat;

import graphics.ColorValues;

import app.core2.ColorScheme;
import app.core2.ColorTokens;
import palette.Constants;

import text.ThemeStringWriter;

public final class UserAttributesScreenTheme {
    /**
     * White background with tone6 label text. This is created before the static block below runs,
     * which is fine because it reads only other classes' constants.
     */
    public static final UserAttributesScreenTheme DEFAULT = new UserAttributesScreenTheme(ColorTokens.white, ColorScheme.tone6);
    public final long backgroundColor;
    public final long nullStateLabelTextColor;

    static {
        long shade2 = ColorTokens.shade2;
        long shade5 = ColorTokens.shade5;
        long disabledColor = Constants.disabledColor;
    }

    /**
     * The first argument is the background color, the second the null-state label color.
     */
    public UserAttributesScreenTheme(long backgroundColor, long nullStateLabelTextColor) {
        this.backgroundColor = backgroundColor;
        this.nullStateLabelTextColor = nullStateLabelTextColor;
    }

    /**
     * Equal only when both colors match under ColorValues.equalColors, with background checked
     * first.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserAttributesScreenTheme)) {
            return false;
        }
        UserAttributesScreenTheme other = (UserAttributesScreenTheme) o;
        long backgroundColor = other.backgroundColor;
        if (!ColorValues.equalColors(this.backgroundColor, backgroundColor)) {
            return false;
        }
        if (!ColorValues.equalColors(nullStateLabelTextColor, other.nullStateLabelTextColor)) {
            return false;
        }
        return true;
    }

    /**
     * Computes 31 × Long.hashCode(background) + Long.hashCode(label). For example, if both colors
     * are 1L, each hash is 1 and the result is 31 + 1 = 32.
     */
    @Override
    public final int hashCode() {
        int seed = ColorValues.HASH_SEED;
        int result = Long.hashCode(backgroundColor) * 31;
        return Long.hashCode(nullStateLabelTextColor) + result;
    }

    /**
     * Builds UserAttributesScreenTheme(backgroundColor=..., nullStateLabelTextColor=...) with
     * ThemeStringWriter and ColorFormat.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("UserAttributesScreenTheme(backgroundColor=");
        ThemeStringWriter.append(backgroundColor, builder, ", nullStateLabelTextColor=");
        return ColorFormat.appendAndFinish(nullStateLabelTextColor, builder, ')');
    }
}
