/*
 * Immutable set of three long colors for a navigation bar: background, text and border. equals
 * checks them in that order via ColorUtil.isEqual, hashCode folds them with multiplier 31, and
 * toString chains ColorUtil appenders. The default preset is a white background, black text and a
 * ColorScheme.tone2 border.
 */
package app.theme;

import app.core2.ColorUtil;

import app.core2.ColorScheme;
import app.core2.ColorTokens;

public final class NavBarTheme {

    /**
     * Parameters are all long, so argument order is not type-checked; pass background, then text,
     * then border.
     */
    public NavBarTheme(long backgroundColor, long textColor, long borderColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.borderColor = borderColor;
    }

    public final long backgroundColor;
    public final long textColor;
    public final long borderColor;

    // public methods

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NavBarTheme)) return false;
        NavBarTheme navBarTheme = (NavBarTheme) o;
        if (!ColorUtil.isEqual(this.backgroundColor, navBarTheme.backgroundColor)) return false;
        if (!ColorUtil.isEqual(this.textColor, navBarTheme.textColor)) return false;
        if (!ColorUtil.isEqual(this.borderColor, navBarTheme.borderColor)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int seed = ColorUtil.seed;
        // Background is scaled by 31, text is combined through ColorUtil.combine, and border is
        // added last without scaling.
        int result = Long.hashCode(this.backgroundColor) * 31;
        result = ColorUtil.combine(this.textColor, result, 31);
        return Long.hashCode(this.borderColor) + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("NavBarTheme(backgroundColor=");
        // Each append writes one color and then the label of the following field.
        ColorUtil.append(this.backgroundColor, builder, ", textColor=");
        ColorUtil.append(this.textColor, builder, ", borderColor=");
        return ColorUtil.finish(this.borderColor, builder, ')');
    }

    // Defaults

    public static final NavBarTheme defaultTheme = new NavBarTheme(
            ColorTokens.white,
            ColorTokens.black,
            ColorScheme.tone2
    );

    static {
        // Unused reads of shared color tokens.
        long shade3 = ColorTokens.shade3;
    }

}
