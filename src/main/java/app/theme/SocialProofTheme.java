package app.theme;

import formatting.ColorFormat;

import graphics.ColorUtils;

import app.callbacks.HashUtils;
import app.core2.ColorScheme;
import app.core2.ColorTokens;
import app.core2.Constants;

import text.ColorText;

/**
 * Border, icon tint and text colors for the social proof row. defaultTheme, in constructor order,
 * uses scheme tones for the border and icon and black for the text.
 */
public final class SocialProofTheme {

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
        if (!ColorUtils.areEqual(this.borderColor, socialProofTheme.borderColor)) return false;
        if (!ColorUtils.areEqual(this.iconTintColor, socialProofTheme.iconTintColor)) return false;
        if (!ColorUtils.areEqual(this.textColor, socialProofTheme.textColor)) return false;
        return true;
    }

    /**
     * Combines the three fields that equals compares, in the same order. A field added to one of
     * equals, hashCode or toString belongs in all three.
     */
    @Override
    public int hashCode() {
        int seed = ColorUtils.hashSeed;
        int result = Long.hashCode(this.borderColor) * 31;
        result = HashUtils.mixHash(this.iconTintColor, result, 31);
        return Long.hashCode(this.textColor) + result;
    }

    @Override
    public String toString() {
        // Each appendColor writes a value and then the next field's label, so the labels run one
        // field ahead.
        StringBuilder builder = new StringBuilder("SocialProofTheme(borderColor=");
        ColorText.appendColor(this.borderColor, builder, ", iconTintColor=");
        ColorText.appendColor(this.iconTintColor, builder, ", textColor=");
        return ColorFormat.appendLast(this.textColor, builder, ')');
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
        long contentAlpha8 = Constants.contentAlpha8;
        long contentAlpha5 = Constants.contentAlpha5;
        long white = ColorTokens.white;
    }

}
