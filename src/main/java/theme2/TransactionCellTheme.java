/*
 * An immutable set of six colors, stored as long values, for a transaction cell, with three
 * presets: DEFAULT, ALTERNATE and DARK. Value equality, hashing and a labelled toString all cover
 * every color in declaration order.
 */
package theme2;

import format.ColorLabels;

import graphics.ColorValue;

import hashing.HashMixer;

import palette.AccentColors;
import app.core2.ColorScheme;
import app.core2.ColorTokens;
import palette.Constants;

import text.ColorStrings;

public final class TransactionCellTheme {
    public static final TransactionCellTheme DEFAULT;
    public static final TransactionCellTheme ALTERNATE;
    public static final TransactionCellTheme DARK;
    public final long borderColor;
    public final long backgroundColor;
    public final long titleColor;
    public final long amountColor;
    public final long dateColor;
    public final long earningsColor;

    static {
        // Constructor order is border, background, title, amount, date, earnings, and each preset
        // uses one color for both date and earnings. DEFAULT and ALTERNATE share a white
        // background and black title. DARK reuses its border color as the background, with a white
        // title.
        long defaultBorder = ColorScheme.tone2;
        long white = ColorTokens.white;
        long black = ColorTokens.black;
        long defaultAmount = ColorScheme.tone9;
        long defaultDate = ColorScheme.tone6;
        DEFAULT = new TransactionCellTheme(defaultBorder, white, black, defaultAmount, defaultDate, defaultDate);
        long alternateBorder = ColorTokens.shade3;
        long alternateDate = ColorTokens.shade6;
        long alternateAmount = AccentColors.tone2;
        ALTERNATE = new TransactionCellTheme(alternateBorder, white, black, alternateAmount, alternateDate, alternateDate);
        long darkBorder = Constants.tone12;
        long darkAmount = Constants.tone2;
        long darkDate = ColorTokens.shade6;
        DARK = new TransactionCellTheme(darkBorder, darkBorder, white, darkAmount, darkDate, darkDate);
    }

    public TransactionCellTheme(long borderColor, long backgroundColor, long titleColor, long amountColor, long dateColor, long earningsColor) {
        this.borderColor = borderColor;
        this.backgroundColor = backgroundColor;
        this.titleColor = titleColor;
        this.amountColor = amountColor;
        this.dateColor = dateColor;
        this.earningsColor = earningsColor;
    }

    /**
     * Identical references are equal at once. Otherwise both themes must be TransactionCellTheme,
     * and each color is compared with ColorValue.areEqual in field order, stopping at the first
     * mismatch.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TransactionCellTheme)) {
            return false;
        }
        TransactionCellTheme transactionCellTheme = (TransactionCellTheme) obj;
        if (!ColorValue.areEqual(this.borderColor, transactionCellTheme.borderColor)) {
            return false;
        }
        if (!ColorValue.areEqual(this.backgroundColor, transactionCellTheme.backgroundColor)) {
            return false;
        }
        if (!ColorValue.areEqual(this.titleColor, transactionCellTheme.titleColor)) {
            return false;
        }
        if (!ColorValue.areEqual(this.amountColor, transactionCellTheme.amountColor)) {
            return false;
        }
        if (!ColorValue.areEqual(this.dateColor, transactionCellTheme.dateColor)) {
            return false;
        }
        return ColorValue.areEqual(this.earningsColor, transactionCellTheme.earningsColor);
    }

    /**
     * Begins with the border color's Long.hashCode times 31. HashMixer.mixLong then combines
     * background, title, amount and date in turn, each with 31. The earnings color's Long.hashCode
     * is added at the end, so reordering fields changes the result.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        int stability = ColorValue.stability;
        return Long.hashCode(this.earningsColor) + HashMixer.mixLong(this.dateColor, HashMixer.mixLong(this.amountColor, HashMixer.mixLong(this.titleColor, HashMixer.mixLong(this.backgroundColor, Long.hashCode(this.borderColor) * 31, 31), 31), 31), 31);
    }

    /**
     * Each append call writes one color followed by the next field's label. The final call writes
     * the earnings color and closes with ')'.
     */
    @Override // java.lang.Object
    public final String toString() {
        StringBuilder builder = new StringBuilder("TransactionCellTheme(borderColor=");
        ColorLabels.appendColorWithLabel(this.borderColor, builder, ", backgroundColor=");
        ColorLabels.appendColorWithLabel(this.backgroundColor, builder, ", titleColor=");
        ColorLabels.appendColorWithLabel(this.titleColor, builder, ", amountColor=");
        ColorLabels.appendColorWithLabel(this.amountColor, builder, ", dateColor=");
        ColorLabels.appendColorWithLabel(this.dateColor, builder, ", earningsColor=");
        return ColorStrings.appendColorAndClose(this.earningsColor, builder, ')');
    }
}
