/*
 * An immutable set of six colors, stored as long values, for a cashout cell, with three preset
 * instances. equals and hashCode treat the theme as a value over all six colors. toString lists
 * them in declaration order, and the presets are built once in the static block.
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

public final class CashoutCellTheme {
    public static final CashoutCellTheme LIGHT;
    public static final CashoutCellTheme DARK;
    public static final CashoutCellTheme HIGH_CONTRAST;
    public final long borderColor;
    public final long backgroundColor;
    public final long textColor;
    public final long amountColor;
    public final long dateColor;
    public final long optionColor;

    static {
        long lightBorder = ColorScheme.tone2;
        long white = ColorTokens.white;
        long black = ColorTokens.black;
        long lightAmount = ColorScheme.tone9;
        long lightDate = ColorScheme.tone6;
        LIGHT = new CashoutCellTheme(lightBorder, white, black, lightAmount, lightDate, lightDate);
        long darkBorder = ColorTokens.shade3;
        long darkDate = ColorTokens.shade6;
        long darkAmount = AccentColors.tone3;
        DARK = new CashoutCellTheme(darkBorder, white, black, darkAmount, darkDate, darkDate);
        long contrastBorder = Constants.tone12;
        long contrastAmount = Constants.tone5;
        long contrastDate = ColorTokens.shade6;
        HIGH_CONTRAST = new CashoutCellTheme(contrastBorder, contrastBorder, white, contrastAmount, contrastDate, contrastDate);
    }

    public CashoutCellTheme(long borderColor, long backgroundColor, long textColor, long amountColor, long dateColor, long optionColor) {
        this.borderColor = borderColor;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.amountColor = amountColor;
        this.dateColor = dateColor;
        this.optionColor = optionColor;
    }

    /**
     * Identical references are equal at once. Otherwise both themes must be CashoutCellTheme, and
     * each color is compared with ColorValue.areEqual in field order, stopping at the first
     * mismatch.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CashoutCellTheme)) {
            return false;
        }
        CashoutCellTheme cashoutCellTheme = (CashoutCellTheme) obj;
        if (!ColorValue.areEqual(this.borderColor, cashoutCellTheme.borderColor)) {
            return false;
        }
        if (!ColorValue.areEqual(this.backgroundColor, cashoutCellTheme.backgroundColor)) {
            return false;
        }
        if (!ColorValue.areEqual(this.textColor, cashoutCellTheme.textColor)) {
            return false;
        }
        if (!ColorValue.areEqual(this.amountColor, cashoutCellTheme.amountColor)) {
            return false;
        }
        if (!ColorValue.areEqual(this.dateColor, cashoutCellTheme.dateColor)) {
            return false;
        }
        return ColorValue.areEqual(this.optionColor, cashoutCellTheme.optionColor);
    }

    /**
     * Starts with the border color's Long.hashCode times 31. HashMixer.mixLong then folds in
     * background, text, amount and date in turn, each with 31. The option color's Long.hashCode is
     * added last. Changing the field order here changes every hash.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        int stability = ColorValue.stability;
        return Long.hashCode(this.optionColor) + HashMixer.mixLong(this.dateColor, HashMixer.mixLong(this.amountColor, HashMixer.mixLong(this.textColor, HashMixer.mixLong(this.backgroundColor, Long.hashCode(this.borderColor) * 31, 31), 31), 31), 31);
    }

    /**
     * Each append call gets one color plus the label of the next field, so the labels must stay
     * one step ahead of the colors. The last call adds the option color and the closing
     * parenthesis.
     */
    @Override // java.lang.Object
    public final String toString() {
        StringBuilder builder = new StringBuilder("CashoutCellTheme(borderColor=");
        ColorLabels.appendColorWithLabel(this.borderColor, builder, ", backgroundColor=");
        ColorLabels.appendColorWithLabel(this.backgroundColor, builder, ", textColor=");
        ColorLabels.appendColorWithLabel(this.textColor, builder, ", amountColor=");
        ColorLabels.appendColorWithLabel(this.amountColor, builder, ", dateColor=");
        ColorLabels.appendColorWithLabel(this.dateColor, builder, ", optionColor=");
        return ColorStrings.appendColorAndClose(this.optionColor, builder, ')');
    }
}
