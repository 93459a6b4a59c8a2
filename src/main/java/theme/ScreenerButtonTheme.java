/*
 * Holds ten packed long colors for a button: mc and cb container colors, mc and cb text colors,
 * each in a plain and a selected form, plus a border and a selected-border color. Three shared
 * presets are built once at class load from palette tokens, and every field is final, so instances
 * never change. equals, hashCode and toString all walk the same ten fields in declaration order.
 * Adding or reordering a field means updating all three, the constructor and every preset call
 * together.
 */
package theme;

import format.ColorFormat;

import graphics.ColorValues;

import app.core2.ColorScheme;
import palette.ColorSet;
import app.core2.ColorTokens;
import palette.Constants;

import callbacks.HashUtils;

import text.ThemeStringWriter;

public final class ScreenerButtonTheme {
    public static final ScreenerButtonTheme defaultTheme;
    public static final ScreenerButtonTheme selectedTheme;
    public static final ScreenerButtonTheme disabledTheme;
    public final long mcContainerColor;
    public final long mcSelectedContainerColor;
    public final long cbContainerColor;
    public final long cbSelectedContainerColor;
    public final long mcTextColor;
    public final long mcSelectedTextColor;
    public final long cbTextColor;
    public final long cbSelectedTextColor;
    public final long borderColor;
    public final long selectedBorderColor;

    static {
        // These locals are declared without values because each one is assigned inside the first
        // constructor call that needs it and then reused by later presets.
        long white;
        long tone8;
        long tone5;
        long black;
        // Arguments are evaluated left to right, so white, tone8, tone5 and black are captured
        // where first written. Tracing positions gives: mc and cb containers are white and
        // selected tone8, mc and cb text is tone5 and selected black, border is tone3, and
        // selected border is tone8.
        defaultTheme = new ScreenerButtonTheme(white = ColorTokens.white, tone8 = ColorScheme.tone8, white, tone8, tone5 = ColorScheme.tone5, black = ColorTokens.black, tone5, black, ColorScheme.tone3, tone8);
        long selectedContainerColor;
        long shade6;
        // Reuses white captured by the previous statement, so the presets must stay in this order.
        // Containers are white with selectedContainerColor when selected, text is shade6 with
        // white when selected, border is shade3, and the selected border repeats
        // selectedContainerColor.
        selectedTheme = new ScreenerButtonTheme(white, selectedContainerColor = ColorSet.selectedContainerColor, white, selectedContainerColor, shade6 = ColorTokens.shade6, white, shade6, white, ColorTokens.shade3, selectedContainerColor);
        long disabledColor;
        long disabledSelectedColor;
        // All four text colors are white; both containers and the border use disabledColor, the
        // selected containers use disabledSelectedColor, and the selected border is neutralColor.
        disabledTheme = new ScreenerButtonTheme(disabledColor = Constants.disabledColor, disabledSelectedColor = Constants.disabledSelectedColor, disabledColor, disabledSelectedColor, white, white, white, white, disabledColor, Constants.neutralColor);
    }

    /**
     * Positional order is four containers (mc, mc selected, cb, cb selected), four text colors in
     * the same pattern, then border and selected border; the preset calls rely on it.
     */
    public ScreenerButtonTheme(long mcContainerColor, long mcSelectedContainerColor, long cbContainerColor, long cbSelectedContainerColor, long mcTextColor, long mcSelectedTextColor, long cbTextColor, long cbSelectedTextColor, long borderColor, long selectedBorderColor) {
        this.mcContainerColor = mcContainerColor;
        this.mcSelectedContainerColor = mcSelectedContainerColor;
        this.cbContainerColor = cbContainerColor;
        this.cbSelectedContainerColor = cbSelectedContainerColor;
        this.mcTextColor = mcTextColor;
        this.mcSelectedTextColor = mcSelectedTextColor;
        this.cbTextColor = cbTextColor;
        this.cbSelectedTextColor = cbSelectedTextColor;
        this.borderColor = borderColor;
        this.selectedBorderColor = selectedBorderColor;
    }

    /**
     * Two themes are equal only when the other object is a ScreenerButtonTheme and all ten colors
     * match under ColorValues.equalColors, checked in field order and stopping at the first
     * mismatch.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ScreenerButtonTheme)) {
            return false;
        }
        ScreenerButtonTheme other = (ScreenerButtonTheme) o;
        long mcContainerColor = other.mcContainerColor;
        if (!ColorValues.equalColors(this.mcContainerColor, mcContainerColor)) {
            return false;
        }
        if (!ColorValues.equalColors(mcSelectedContainerColor, other.mcSelectedContainerColor)) {
            return false;
        }
        if (!ColorValues.equalColors(cbContainerColor, other.cbContainerColor)) {
            return false;
        }
        if (!ColorValues.equalColors(cbSelectedContainerColor, other.cbSelectedContainerColor)) {
            return false;
        }
        if (!ColorValues.equalColors(mcTextColor, other.mcTextColor)) {
            return false;
        }
        if (!ColorValues.equalColors(mcSelectedTextColor, other.mcSelectedTextColor)) {
            return false;
        }
        if (!ColorValues.equalColors(cbTextColor, other.cbTextColor)) {
            return false;
        }
        if (!ColorValues.equalColors(cbSelectedTextColor, other.cbSelectedTextColor)) {
            return false;
        }
        if (!ColorValues.equalColors(borderColor, other.borderColor)) {
            return false;
        }
        if (!ColorValues.equalColors(selectedBorderColor, other.selectedBorderColor)) {
            return false;
        }
        return true;
    }

    /**
     * Starts from mcContainerColor's Long.hashCode times 31. It then passes each of the next eight
     * fields, the running result and 31 to HashUtils.combine, and finally adds the last field's
     * hash.
     */
    @Override
    public final int hashCode() {
        int seed = ColorValues.HASH_SEED;
        int result = Long.hashCode(mcContainerColor) * 31;
        int hb = HashUtils.combine(mcSelectedContainerColor, result, 31);
        int hc = HashUtils.combine(cbContainerColor, hb, 31);
        int hd = HashUtils.combine(this.cbSelectedContainerColor, hc, 31);
        int he = HashUtils.combine(mcTextColor, hd, 31);
        int hf = HashUtils.combine(mcSelectedTextColor, he, 31);
        int hg = HashUtils.combine(cbTextColor, hf, 31);
        int hh = HashUtils.combine(this.cbSelectedTextColor, hg, 31);
        int hi = HashUtils.combine(this.borderColor, hh, 31);
        // The selected border color is added, not combined, so its hash is not multiplied by 31.
        return Long.hashCode(selectedBorderColor) + hi;
    }

    /**
     * Each ThemeStringWriter.append call receives a color, the shared builder and the label of the
     * field after it. The last color goes to ColorFormat.appendAndFinish with the closing
     * parenthesis, and that call's result is what gets returned.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ScreenerButtonTheme(mcContainerColor=");
        ThemeStringWriter.append(mcContainerColor, builder, ", mcSelectedContainerColor=");
        ThemeStringWriter.append(mcSelectedContainerColor, builder, ", cbContainerColor=");
        ThemeStringWriter.append(cbContainerColor, builder, ", cbSelectedContainerColor=");
        ThemeStringWriter.append(cbSelectedContainerColor, builder, ", mcTextColor=");
        ThemeStringWriter.append(mcTextColor, builder, ", mcSelectedTextColor=");
        ThemeStringWriter.append(mcSelectedTextColor, builder, ", cbTextColor=");
        ThemeStringWriter.append(cbTextColor, builder, ", cbSelectedTextColor=");
        ThemeStringWriter.append(cbSelectedTextColor, builder, ", borderColor=");
        ThemeStringWriter.append(borderColor, builder, ", selectedBorderColor=");
        return ColorFormat.appendAndFinish(selectedBorderColor, builder, ')');
    }
}
