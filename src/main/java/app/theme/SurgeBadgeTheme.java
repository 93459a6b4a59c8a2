/*
 * Immutable value of three long colors for a badge: outer tint, inner tint and text. equals
 * compares them through ColorUtil.isEqual in that order, hashCode folds them with 31, and toString
 * chains ColorUtil appenders. The default preset is a white outer tint, a ColorScheme.tone18 inner
 * tint and black text.
 */
package app.theme;

import app.core2.ColorUtil;

import app.core2.ColorScheme;
import app.core2.ColorTokens;

public final class SurgeBadgeTheme {

    /**
     * Parameters are all long; pass the outer tint, then the inner tint, then text.
     */
    public SurgeBadgeTheme(long badgeTintColor, long innerBadgeTintColor, long textColor) {
        this.badgeTintColor = badgeTintColor;
        this.innerBadgeTintColor = innerBadgeTintColor;
        this.textColor = textColor;
    }

    public final long badgeTintColor;
    public final long innerBadgeTintColor;
    public final long textColor;

    // public methods

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SurgeBadgeTheme)) return false;
        SurgeBadgeTheme surgeBadgeTheme = (SurgeBadgeTheme) o;
        if (!ColorUtil.isEqual(this.badgeTintColor, surgeBadgeTheme.badgeTintColor)) return false;
        if (!ColorUtil.isEqual(this.innerBadgeTintColor, surgeBadgeTheme.innerBadgeTintColor))
            return false;
        if (!ColorUtil.isEqual(this.textColor, surgeBadgeTheme.textColor)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int seed = ColorUtil.seed;
        // Outer tint is scaled by 31, inner tint is merged by ColorUtil.combine, and text is added
        // unscaled.
        int result = Long.hashCode(this.badgeTintColor) * 31;
        result = ColorUtil.combine(this.innerBadgeTintColor, result, 31);
        return Long.hashCode(this.textColor) + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SurgeBadgeTheme(badgeTintColor=");
        // Appends follow field order, each writing a color and then the next label.
        ColorUtil.append(this.badgeTintColor, builder, ", innerBadgeTintColor=");
        ColorUtil.append(this.innerBadgeTintColor, builder, ", textColor=");
        return ColorUtil.finish(this.textColor, builder, ')');
    }

    // Defaults

    public static final SurgeBadgeTheme defaultTheme = new SurgeBadgeTheme(
            ColorTokens.white,
            ColorScheme.tone18,
            ColorTokens.black
    );


}
