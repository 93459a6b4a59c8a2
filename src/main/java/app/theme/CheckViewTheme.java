/*
 * Immutable value holding three long colors for a check box: border, check mark and background.
 * Equality compares each color through ColorUtils.areEqual, the hash folds the three raw longs
 * with multiplier 31, and toString streams each color through helper appenders. Three static
 * presets supply ready themes built from shared color tokens.
 */
package app.theme;

import formatting.ColorFormat;

import graphics.ColorUtils;

import app.callbacks.HashUtils;
import app.core2.ColorScheme;
import app.core2.ColorTokens;
import app.core2.Constants;
import app.core2.ExtraColors;

import text.ColorText;

public final class CheckViewTheme {

    /**
     * All three parameters are long, so swapping their order still compiles; callers must pass
     * border, then check, then background.
     */
    public CheckViewTheme(long boxBorderColor, long checkColor, long backgroundColor) {
        this.boxBorderColor = boxBorderColor;
        this.checkColor = checkColor;
        this.backgroundColor = backgroundColor;
    }

    public final long boxBorderColor;
    public final long checkColor;
    public final long backgroundColor;

    // public methods

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CheckViewTheme)) return false;
        CheckViewTheme checkViewTheme = (CheckViewTheme) o;
        // Fields are compared in declaration order, and the first mismatch returns false without
        // checking the rest.
        if (!ColorUtils.areEqual(this.boxBorderColor, checkViewTheme.boxBorderColor)) return false;
        if (!ColorUtils.areEqual(this.checkColor, checkViewTheme.checkColor)) return false;
        if (!ColorUtils.areEqual(this.backgroundColor, checkViewTheme.backgroundColor)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int seed = ColorUtils.hashSeed;
        // The first field's hash is multiplied by 31, the second is mixed in by HashUtils.mixHash,
        // and the last is added unscaled.
        int result = Long.hashCode(this.boxBorderColor) * 31;
        result = HashUtils.mixHash(this.checkColor, result, 31);
        return Long.hashCode(this.backgroundColor) + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CheckViewTheme(boxBorderColor=");
        // Each append call writes one color followed by the label of the next field, so the chain
        // must stay in field order.
        ColorText.appendColor(this.boxBorderColor, builder, ", checkColor=");
        ColorText.appendColor(this.checkColor, builder, ", backgroundColor=");
        return ColorFormat.appendLast(this.backgroundColor, builder, ')');
    }

    // Defaults

    public static final CheckViewTheme primaryTheme = new CheckViewTheme(
            ColorScheme.tone4,
            ColorScheme.tone13,
            ColorTokens.white
    );
    public static final CheckViewTheme secondaryTheme = new CheckViewTheme(
            ColorTokens.shade4,
            ExtraColors.accent1,
            ColorTokens.white
    );
    /**
     * Unlike the first two presets, which use white, this one sets its background to
     * ColorUtils.unspecified.
     */
    public static final CheckViewTheme tertiaryTheme = new CheckViewTheme(
            Constants.contentAlpha4,
            Constants.contentAlpha1,
            ColorUtils.unspecified
    );

}
