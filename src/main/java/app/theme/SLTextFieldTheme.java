/*
 * Immutable set of six long colors for a text field: background, text, placeholder, focused and
 * unfocused indicator, and border. equals compares them one by one in that order, hashCode folds
 * all six with multiplier 31, and toString builds the text through chained ColorUtil appenders.
 * The default preset is a white background, black text and four ColorScheme tones for the
 * remaining colors.
 */
package app.theme;

import app.core2.ColorUtil;

import app.core2.ColorScheme;
import app.core2.ColorTokens;

public final class SLTextFieldTheme {

    /**
     * Six parameters of the same long type make argument order easy to get wrong without a compile
     * error; the focused indicator comes before the unfocused one.
     */
    public SLTextFieldTheme(long backgroundColor, long textColor, long placeholderColor, long focusedIndicatorColor, long unfocusedIndicatorColor, long borderColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.placeholderColor = placeholderColor;
        this.focusedIndicatorColor = focusedIndicatorColor;
        this.unfocusedIndicatorColor = unfocusedIndicatorColor;
        this.borderColor = borderColor;
    }

    public final long backgroundColor;
    public final long textColor;
    public final long placeholderColor;
    public final long focusedIndicatorColor;
    public final long unfocusedIndicatorColor;
    public final long borderColor;

    // public methods

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SLTextFieldTheme)) return false;
        SLTextFieldTheme sLTextFieldTheme = (SLTextFieldTheme) o;
        if (!ColorUtil.isEqual(this.backgroundColor, sLTextFieldTheme.backgroundColor))
            return false;
        if (!ColorUtil.isEqual(this.textColor, sLTextFieldTheme.textColor)) return false;
        if (!ColorUtil.isEqual(this.placeholderColor, sLTextFieldTheme.placeholderColor))
            return false;
        // Focused and unfocused indicators are separate fields, so two themes that differ in only
        // one of them are not equal.
        if (!ColorUtil.isEqual(this.focusedIndicatorColor, sLTextFieldTheme.focusedIndicatorColor))
            return false;
        if (!ColorUtil.isEqual(this.unfocusedIndicatorColor, sLTextFieldTheme.unfocusedIndicatorColor))
            return false;
        if (!ColorUtil.isEqual(this.borderColor, sLTextFieldTheme.borderColor)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int seed = ColorUtil.seed;
        // The first color is scaled by 31, the middle four pass through ColorUtil.combine one
        // after another, and the last is added unscaled; reordering these steps changes every
        // hash.
        int result = Long.hashCode(this.backgroundColor) * 31;
        result = ColorUtil.combine(this.textColor, result, 31);
        result = ColorUtil.combine(this.placeholderColor, result, 31);
        result = ColorUtil.combine(this.focusedIndicatorColor, result, 31);
        result = ColorUtil.combine(this.unfocusedIndicatorColor, result, 31);
        return Long.hashCode(this.borderColor) + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SLTextFieldTheme(backgroundColor=");
        // Each append writes one color and the label of the next field, so the five calls must
        // stay in field order before finish adds the border.
        ColorUtil.append(this.backgroundColor, builder, ", textColor=");
        ColorUtil.append(this.textColor, builder, ", placeholderColor=");
        ColorUtil.append(this.placeholderColor, builder, ", focusedIndicatorColor=");
        ColorUtil.append(this.focusedIndicatorColor, builder, ", unfocusedIndicatorColor=");
        ColorUtil.append(this.unfocusedIndicatorColor, builder, ", borderColor=");
        return ColorUtil.finish(this.borderColor, builder, ')');
    }

    // Defaults

    public static final SLTextFieldTheme defaultTheme = new SLTextFieldTheme(
            ColorTokens.white,
            ColorTokens.black,
            ColorScheme.tone5,
            ColorScheme.tone6,
            ColorScheme.tone3,
            ColorScheme.tone4
    );

    static {
        // Unused reads of shared color tokens.
        long shade6 = ColorTokens.shade6;
        long shade3 = ColorTokens.shade3;
        long shade4 = ColorTokens.shade4;
    }

}
