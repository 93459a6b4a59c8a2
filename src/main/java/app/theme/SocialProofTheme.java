/*
 * Immutable value of three long colors for a social proof element: border, icon tint and text,
 * with field-wise equality via ColorUtil.isEqual, a 31-based hash and toString. The default preset
 * is a ColorScheme.tone3 border, a ColorScheme.tone6 icon tint and black text.
 */
package app.theme;

import app.core2.ColorUtil;

import app.core2.ColorScheme;
import app.core2.ColorTokens;

public final class SocialProofTheme {

    /**
     * All three parameters are long, so their order is unchecked: border, then icon tint, then
     * text.
     */
    public SocialProofTheme(long borderColor, long iconTintColor, long textColor) {
        this.borderColor = borderColor;
        this.iconTintColor = iconTintColor;
        this.textColor = textColor;
    }

    public final long borderColor;
    public final long iconTintColor;
    public final long textColor;

    // public methods

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SocialProofTheme)) return false;
        SocialProofTheme socialProofTheme = (SocialProofTheme) o;
        if (!ColorUtil.isEqual(this.borderColor, socialProofTheme.borderColor)) return false;
        if (!ColorUtil.isEqual(this.iconTintColor, socialProofTheme.iconTintColor)) return false;
        if (!ColorUtil.isEqual(this.textColor, socialProofTheme.textColor)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int seed = ColorUtil.seed;
        // Border is scaled by 31, icon tint goes through ColorUtil.combine, and text is added
        // last.
        int result = Long.hashCode(this.borderColor) * 31;
        result = ColorUtil.combine(this.iconTintColor, result, 31);
        return Long.hashCode(this.textColor) + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SocialProofTheme(borderColor=");
        // Each append writes a color followed by the next field's label; finish writes the text
        // color and ')'.
        ColorUtil.append(this.borderColor, builder, ", iconTintColor=");
        ColorUtil.append(this.iconTintColor, builder, ", textColor=");
        return ColorUtil.finish(this.textColor, builder, ')');
    }

    // Defaults

    public static final SocialProofTheme defaultTheme = new SocialProofTheme(
            ColorScheme.tone3,
            ColorScheme.tone6,
            ColorTokens.black
    );

    static {
        // Unused reads of shared color tokens.
        long shade3 = ColorTokens.shade3;
        long shade6 = ColorTokens.shade6;
        long white = ColorTokens.white;
    }

}
