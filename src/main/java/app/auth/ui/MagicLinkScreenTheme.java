/*
 * Immutable set of three packed colours for the magic-link screen: background, title and text.
 * DEFAULT uses white, ColorScheme.tone12 and black. equals, hashCode and toString each walk the
 * fields in that same order.
 */
package app.auth.ui;

import app.core2.ColorScheme;
import app.core2.ColorTokens;
import app.core2.Constants;
import app.core2.Shades;

import graphics.ColorValues;

import outline.ColorFieldOutlines;
import outline.ColorOutlines;
import outline.HashOutlines;

public final class MagicLinkScreenTheme {
    public static final MagicLinkScreenTheme DEFAULT = new MagicLinkScreenTheme(ColorTokens.white, ColorScheme.tone12, ColorTokens.black);
    public final long backgroundColor;
    public final long titleColor;
    public final long textColor;

    static {
        long base = Shades.base;
        long defaultValue = Constants.defaultValue;
    }

    public MagicLinkScreenTheme(long backgroundColor, long titleColor, long textColor) {
        this.backgroundColor = backgroundColor;
        this.titleColor = titleColor;
        this.textColor = textColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MagicLinkScreenTheme)) {
            return false;
        }
        MagicLinkScreenTheme other = (MagicLinkScreenTheme) obj;
        // Fields are compared one at a time through ColorValues.colorEquals, and the first
        // mismatch returns false, so all three must match.
        if (!ColorValues.colorEquals(this.backgroundColor, other.backgroundColor)) {
            return false;
        }
        if (!ColorValues.colorEquals(this.titleColor, other.titleColor)) {
            return false;
        }
        if (!ColorValues.colorEquals(this.textColor, other.textColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashBase = ColorValues.hashBase;
        // Hashing follows a 31-multiplier chain. The background hash times 31 is combined with the
        // title colour by HashOutlines.mixLongHash, and the text colour's Long.hashCode is added
        // last.
        int result = Long.hashCode(this.backgroundColor) * 31;
        int mixed = HashOutlines.mixLongHash(this.titleColor, result, 31);
        return Long.hashCode(this.textColor) + mixed;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("MagicLinkScreenTheme(backgroundColor=");
        // Each helper call appends one colour followed by the next label. The result reads
        // MagicLinkScreenTheme(backgroundColor=…, titleColor=…, textColor=…).
        ColorFieldOutlines.appendColorAndLabel(this.backgroundColor, builder, ", titleColor=");
        ColorFieldOutlines.appendColorAndLabel(this.titleColor, builder, ", textColor=");
        return ColorOutlines.appendColorAndClose(this.textColor, builder, ')');
    }
}
