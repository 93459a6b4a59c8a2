/*
 * An immutable pair of colors, background and empty-state text, with one DEFAULT instance of white
 * background and black text. equals, hashCode and toString cover both colors.
 */
package theme2;

import format.ColorLabels;

import graphics.ColorValue;

import app.core2.ColorTokens;
import palette.Constants;

import text.ColorStrings;

public final class HistoryScreenTheme {
    public static final HistoryScreenTheme DEFAULT;
    public final long backgroundColor;
    public final long emptyStateTextColor;

    static {
        long white = ColorTokens.white;
        DEFAULT = new HistoryScreenTheme(white, ColorTokens.black);
        long shade2 = ColorTokens.shade2;
        long tone14 = Constants.tone14;
    }

    public HistoryScreenTheme(long backgroundColor, long emptyStateTextColor) {
        this.backgroundColor = backgroundColor;
        this.emptyStateTextColor = emptyStateTextColor;
    }

    /**
     * Identical references are equal at once. Otherwise both colors must match by
     * ColorValue.areEqual, background first.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HistoryScreenTheme)) {
            return false;
        }
        HistoryScreenTheme historyScreenTheme = (HistoryScreenTheme) obj;
        if (!ColorValue.areEqual(this.backgroundColor, historyScreenTheme.backgroundColor)) {
            return false;
        }
        return ColorValue.areEqual(this.emptyStateTextColor, historyScreenTheme.emptyStateTextColor);
    }

    /**
     * The text color's Long.hashCode plus 31 times the background's. For example, background 1 and
     * text 2 give 2 + 31 × 1 = 33, since Long.hashCode of a small non-negative long is the value
     * itself.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        int stability = ColorValue.stability;
        return Long.hashCode(this.emptyStateTextColor) + (Long.hashCode(this.backgroundColor) * 31);
    }

    /**
     * Appends the background color followed by the next label, then the text color and the closing
     * parenthesis.
     */
    @Override // java.lang.Object
    public final String toString() {
        StringBuilder builder = new StringBuilder("HistoryScreenTheme(backgroundColor=");
        ColorLabels.appendColorWithLabel(this.backgroundColor, builder, ", emptyStateTextColor=");
        return ColorStrings.appendColorAndClose(this.emptyStateTextColor, builder, ')');
    }
}
