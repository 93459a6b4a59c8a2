package app.theme;

import formatting.ColorFormat;

import graphics.ColorUtils;

import app.callbacks.HashUtils;
import app.core2.ColorScheme;
import app.core2.ColorTokens;
import app.core2.Constants;

import text.ColorText;

/**
 * Six colors for a text field. Every constructor parameter is a long in field order, so a
 * misplaced argument still compiles. defaultTheme passes a white background and black text, then
 * four scheme tones: placeholder, focused indicator, unfocused indicator and border.
 */
public final class SLTextFieldTheme {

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
        if (!ColorUtils.areEqual(this.backgroundColor, sLTextFieldTheme.backgroundColor))
            return false;
        if (!ColorUtils.areEqual(this.textColor, sLTextFieldTheme.textColor)) return false;
        if (!ColorUtils.areEqual(this.placeholderColor, sLTextFieldTheme.placeholderColor))
            return false;
        if (!ColorUtils.areEqual(this.focusedIndicatorColor, sLTextFieldTheme.focusedIndicatorColor))
            return false;
        if (!ColorUtils.areEqual(this.unfocusedIndicatorColor, sLTextFieldTheme.unfocusedIndicatorColor))
            return false;
        if (!ColorUtils.areEqual(this.borderColor, sLTextFieldTheme.borderColor)) return false;
        return true;
    }

    /**
     * Stays consistent with equals by visiting the same six fields in the same order. It seeds
     * with backgroundColor times 31 and adds borderColor's hash last.
     */
    @Override
    public int hashCode() {
        int seed = ColorUtils.hashSeed;
        int result = Long.hashCode(this.backgroundColor) * 31;
        result = HashUtils.mixHash(this.textColor, result, 31);
        result = HashUtils.mixHash(this.placeholderColor, result, 31);
        result = HashUtils.mixHash(this.focusedIndicatorColor, result, 31);
        result = HashUtils.mixHash(this.unfocusedIndicatorColor, result, 31);
        return Long.hashCode(this.borderColor) + result;
    }

    @Override
    public String toString() {
        // Labels run one step ahead of values: each call appends a color and then the next field's
        // label. appendLast closes with ')'. Reordering the fields means moving the labels as
        // well.
        StringBuilder builder = new StringBuilder("SLTextFieldTheme(backgroundColor=");
        ColorText.appendColor(this.backgroundColor, builder, ", textColor=");
        ColorText.appendColor(this.textColor, builder, ", placeholderColor=");
        ColorText.appendColor(this.placeholderColor, builder, ", focusedIndicatorColor=");
        ColorText.appendColor(this.focusedIndicatorColor, builder, ", unfocusedIndicatorColor=");
        ColorText.appendColor(this.unfocusedIndicatorColor, builder, ", borderColor=");
        return ColorFormat.appendLast(this.borderColor, builder, ')');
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
        long contentAlpha9 = Constants.contentAlpha9;
        long contentAlpha4 = Constants.contentAlpha4;
        long contentAlpha1 = Constants.contentAlpha1;
        long contentAlpha6 = Constants.contentAlpha6;
        long contentAlpha5 = Constants.contentAlpha5;
    }

}
