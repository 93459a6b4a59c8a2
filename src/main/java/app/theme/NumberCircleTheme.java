/*
 * Immutable pair of long colors for a numbered circle, the circle fill and the text, with
 * field-wise equality, a 31-based hash and toString; the default preset is ColorScheme.tone9 with
 * white text.
 */
package app.theme;

import app.core2.ColorUtil;

import app.core2.ColorScheme;
import app.core2.ColorTokens;

public final class NumberCircleTheme {

    public NumberCircleTheme(long circleColor, long textColor) {
        this.circleColor = circleColor;
        this.textColor = textColor;
    }

    public final long circleColor;
    public final long textColor;

    // public methods

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NumberCircleTheme)) return false;
        NumberCircleTheme numberCircleTheme = (NumberCircleTheme) o;
        // Circle color is compared first, and a mismatch ends the check.
        if (!ColorUtil.isEqual(this.circleColor, numberCircleTheme.circleColor)) return false;
        if (!ColorUtil.isEqual(this.textColor, numberCircleTheme.textColor)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int seed = ColorUtil.seed;
        // Example: a circle hash of 3 and a text hash of 4 give 3 * 31 + 4 = 97.
        int result = Long.hashCode(this.circleColor) * 31;
        return Long.hashCode(this.textColor) + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("NumberCircleTheme(circleColor=");
        // append writes the circle color and the text label; finish closes with the text color and
        // ')'.
        ColorUtil.append(this.circleColor, builder, ", textColor=");
        return ColorUtil.finish(this.textColor, builder, ')');
    }

    // Defaults

    public static final NumberCircleTheme defaultTheme = new NumberCircleTheme(
            ColorScheme.tone9,
            ColorTokens.white
    );

    static {
        // Unused reads of shared color tokens.
        long black = ColorTokens.black;
    }

}
