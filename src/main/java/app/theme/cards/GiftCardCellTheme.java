/*
 * Immutable pair of long colors for a gift card cell, background and text, with field-wise
 * equality via ColorUtil.isEqual, a 31-based hash and toString. The default preset is a
 * ColorScheme.tone2 background with black text.
 */
package app.theme.cards;

import app.core2.ColorUtil;

import app.core2.ColorScheme;
import app.core2.ColorTokens;

public final class GiftCardCellTheme {

    /**
     * Both parameters are long; pass the background first, then the text.
     */
    public GiftCardCellTheme(long backgroundColor, long textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    public final long backgroundColor;
    public final long textColor;

    // public methods

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GiftCardCellTheme)) return false;
        GiftCardCellTheme giftCardCellTheme = (GiftCardCellTheme) o;
        if (!ColorUtil.isEqual(this.backgroundColor, giftCardCellTheme.backgroundColor)) return false;
        if (!ColorUtil.isEqual(this.textColor, giftCardCellTheme.textColor)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int seed = ColorUtil.seed;
        // Example: a background hash of 10 and a text hash of 1 give 10 * 31 + 1 = 311.
        int result = Long.hashCode(this.backgroundColor) * 31;
        return Long.hashCode(this.textColor) + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GiftCardCellTheme(backgroundColor=");
        // append writes the background and the text label; finish writes the text color and ')'.
        ColorUtil.append(this.backgroundColor, builder, ", textColor=");
        return ColorUtil.finish(this.textColor, builder, ')');
    }

    // Defaults

    public static final GiftCardCellTheme defaultTheme = new GiftCardCellTheme(
            ColorScheme.tone2,
            ColorTokens.black
    );

    static {
        // Unused reads of shared color tokens.
        long shade3 = ColorTokens.shade3;
        long white = ColorTokens.white;
    }

}
