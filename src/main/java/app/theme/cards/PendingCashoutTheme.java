/*
 * Immutable value of four long colors for a pending cashout card: background, inner box
 * background, icon tint and label text. equals compares each through ColorUtil.isEqual, hashCode
 * folds them with multiplier 31, and toString chains ColorUtil appenders. The default preset is a
 * ColorScheme.tone10 background, a white box, and black for both icon and label.
 */
package app.theme.cards;

import app.core2.ColorUtil;

import app.core2.ColorScheme;
import app.core2.ColorTokens;

public final class PendingCashoutTheme {

    /**
     * The four long parameters are not told apart by type; the order is background, box
     * background, icon tint, label text.
     */
    public PendingCashoutTheme(long backgroundColor, long boxBackgroundColor, long iconTintColor, long labelTextColor) {
        this.backgroundColor = backgroundColor;
        this.boxBackgroundColor = boxBackgroundColor;
        this.iconTintColor = iconTintColor;
        this.labelTextColor = labelTextColor;
    }

    public final long backgroundColor;
    public final long boxBackgroundColor;
    public final long iconTintColor;
    public final long labelTextColor;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PendingCashoutTheme)) return false;
        PendingCashoutTheme pendingCashoutTheme = (PendingCashoutTheme) o;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (!ColorUtil.isEqual(this.backgroundColor, pendingCashoutTheme.backgroundColor))
            return false;
        if (!ColorUtil.isEqual(this.boxBackgroundColor, pendingCashoutTheme.boxBackgroundColor))
            return false;
        if (!ColorUtil.isEqual(this.iconTintColor, pendingCashoutTheme.iconTintColor))
            return false;
        if (!ColorUtil.isEqual(this.labelTextColor, pendingCashoutTheme.labelTextColor))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int seed = ColorUtil.seed;
        // Background is scaled by 31, box background and icon tint pass through ColorUtil.combine,
        // and label text is added unscaled.
        int result = Long.hashCode(this.backgroundColor) * 31;
        result = ColorUtil.combine(this.boxBackgroundColor, result, 31);
        result = ColorUtil.combine(this.iconTintColor, result, 31);
        return Long.hashCode(this.labelTextColor) + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("PendingCashoutTheme(backgroundColor=");
        // Each append writes one color and the next label; finish adds the label text color and
        // ')'.
        ColorUtil.append(this.backgroundColor, builder, ", boxBackgroundColor=");
        ColorUtil.append(this.boxBackgroundColor, builder, ", iconTintColor=");
        ColorUtil.append(this.iconTintColor, builder, ", labelTextColor=");
        return ColorUtil.finish(this.labelTextColor, builder, ')');
    }

    // Defaults

    public static final PendingCashoutTheme defaultTheme = new PendingCashoutTheme(
            ColorScheme.tone10,
            ColorTokens.white,
            ColorTokens.black,
            ColorTokens.black
    );


}
