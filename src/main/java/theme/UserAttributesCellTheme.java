/*
 * Holds eight packed long colors for a user-attribute cell: alert dot, attribute name text,
 * response text, background, border, check-fail, check-success and chevron. Default, selected and
 * disabled presets are built once at class load, and all fields are final. equals, hashCode and
 * toString each cover the same eight fields in declaration order, so a new field must be added to
 * all of them, to the constructor and to each preset.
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

public final class UserAttributesCellTheme {
    public static final UserAttributesCellTheme defaultTheme;
    public static final UserAttributesCellTheme selectedTheme;
    public static final UserAttributesCellTheme disabledTheme;
    public final long alertDotColor;
    public final long attributeNameTextColor;
    public final long attributeResponseTextColor;
    public final long backgroundColor;
    public final long borderColor;
    public final long checkFailColor;
    public final long checkSuccessColor;
    public final long chevronColor;

    static {
        // Several of these locals share names with instance fields but are only static-block
        // temporaries; black and white are captured by the first preset and reused by the second.
        long black;
        long white;
        long tone5;
        long accentColor;
        long shade6;
        long attributeResponseTextColor;
        long backgroundColor;
        // By position: alert dot tone15, name text tone6, response text black, background white,
        // border tone3, check-fail tone5, check-success tone9, chevron tone5 (the captured tone5
        // again).
        defaultTheme = new UserAttributesCellTheme(ColorScheme.tone15, ColorScheme.tone6, black = ColorTokens.black, white = ColorTokens.white, ColorScheme.tone3, tone5 = ColorScheme.tone5, ColorScheme.tone9, tone5);
        // Depends on black and white from the line above. accentColor serves as both alert dot and
        // check-success, and shade6 as name text, check-fail and chevron, with border shade3.
        selectedTheme = new UserAttributesCellTheme(accentColor = ColorSet.accentColor, shade6 = ColorTokens.shade6, black, white, ColorTokens.shade3, shade6, accentColor, shade6);
        // The local backgroundColor holds Constants.surfaceColor, so border equals background. The
        // local attributeResponseTextColor is reused as the chevron color. Name text is white and
        // check-success is neutralColor.
        disabledTheme = new UserAttributesCellTheme(Constants.alertDotColor, white, attributeResponseTextColor = Constants.attributeResponseTextColor, backgroundColor = Constants.surfaceColor, backgroundColor, Constants.checkFailColor, Constants.neutralColor, attributeResponseTextColor);
    }

    /**
     * Argument order matches field order exactly; the preset calls are positional and rely on it.
     */
    public UserAttributesCellTheme(long alertDotColor, long attributeNameTextColor, long attributeResponseTextColor, long backgroundColor, long borderColor, long checkFailColor, long checkSuccessColor, long chevronColor) {
        this.alertDotColor = alertDotColor;
        this.attributeNameTextColor = attributeNameTextColor;
        this.attributeResponseTextColor = attributeResponseTextColor;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.checkFailColor = checkFailColor;
        this.checkSuccessColor = checkSuccessColor;
        this.chevronColor = chevronColor;
    }

    /**
     * Requires the same class and all eight colors equal under ColorValues.equalColors. It returns
     * false at the first differing field, checked in declaration order.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserAttributesCellTheme)) {
            return false;
        }
        UserAttributesCellTheme other = (UserAttributesCellTheme) o;
        long alertDotColor = other.alertDotColor;
        if (!ColorValues.equalColors(this.alertDotColor, alertDotColor)) {
            return false;
        }
        if (!ColorValues.equalColors(attributeNameTextColor, other.attributeNameTextColor)) {
            return false;
        }
        if (!ColorValues.equalColors(attributeResponseTextColor, other.attributeResponseTextColor)) {
            return false;
        }
        if (!ColorValues.equalColors(backgroundColor, other.backgroundColor)) {
            return false;
        }
        if (!ColorValues.equalColors(borderColor, other.borderColor)) {
            return false;
        }
        if (!ColorValues.equalColors(checkFailColor, other.checkFailColor)) {
            return false;
        }
        if (!ColorValues.equalColors(checkSuccessColor, other.checkSuccessColor)) {
            return false;
        }
        if (!ColorValues.equalColors(chevronColor, other.chevronColor)) {
            return false;
        }
        return true;
    }

    /**
     * Multiplies alertDotColor's Long.hashCode by 31 and folds the six middle fields through
     * HashUtils.combine with 31. It then adds chevronColor's hash without another multiply.
     */
    @Override
    public final int hashCode() {
        int seed = ColorValues.HASH_SEED;
        int result = Long.hashCode(alertDotColor) * 31;
        int hb = HashUtils.combine(attributeNameTextColor, result, 31);
        int hc = HashUtils.combine(attributeResponseTextColor, hb, 31);
        int hd = HashUtils.combine(this.backgroundColor, hc, 31);
        int he = HashUtils.combine(borderColor, hd, 31);
        int hf = HashUtils.combine(checkFailColor, he, 31);
        int hg = HashUtils.combine(checkSuccessColor, hf, 31);
        return Long.hashCode(this.chevronColor) + hg;
    }

    /**
     * Produces UserAttributesCellTheme(alertDotColor=..., ...). Each append call writes a color
     * followed by the next field's label, and appendAndFinish writes the last color and the
     * closing parenthesis.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("UserAttributesCellTheme(alertDotColor=");
        ThemeStringWriter.append(alertDotColor, builder, ", attributeNameTextColor=");
        ThemeStringWriter.append(attributeNameTextColor, builder, ", attributeResponseTextColor=");
        ThemeStringWriter.append(attributeResponseTextColor, builder, ", backgroundColor=");
        ThemeStringWriter.append(backgroundColor, builder, ", borderColor=");
        ThemeStringWriter.append(borderColor, builder, ", checkFailColor=");
        ThemeStringWriter.append(checkFailColor, builder, ", checkSuccessColor=");
        ThemeStringWriter.append(checkSuccessColor, builder, ", chevronColor=");
        return ColorFormat.appendAndFinish(chevronColor, builder, ')');
    }
}
