package poll;

import format.Strings;

import graphics.ColorValues;

import app.core2.BaseColors;
import app.core2.ColorPalette;
import app.core2.ColorScheme;
import app.core2.ColorTokens;

import app.callbacks.HashUtils;

import text.Builders;

public final class ResponseOptionTheme {
    public static final ResponseOptionTheme DEFAULT;
    public final long borderColor;
    public final long responseTextColor;
    public final long selectedOptionBackgroundColor;
    public final long unresponseTextColor;
    public final long unselectedOptionBackgroundColor;

    static {
        long tone16;
        // tone16 is assigned inside the call, so the border and selected background share one
        // color. Argument order follows the constructor.
        DEFAULT = new ResponseOptionTheme(tone16 = ColorScheme.tone16, tone16, ColorScheme.tone3, ColorTokens.black, ColorScheme.tone5);
        long baseTone = BaseColors.tone1;
        long shade3 = ColorTokens.shade3;
        long tone2 = ColorPalette.tone2;
        long tone3 = ColorPalette.tone3;
        long tone9 = ColorPalette.tone9;
        long white = ColorTokens.white;
    }

    /**
     * Order is border, selected background, unselected background, response text, unresponse text.
     * All are long, so swapped arguments still compile and silently swap colors.
     */
    public ResponseOptionTheme(long j, long j2, long j3, long j4, long j5) {
        this.borderColor = j;
        this.selectedOptionBackgroundColor = j2;
        this.unselectedOptionBackgroundColor = j3;
        this.responseTextColor = j4;
        this.unresponseTextColor = j5;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResponseOptionTheme)) {
            return false;
        }
        ResponseOptionTheme responseOptionTheme = (ResponseOptionTheme) obj;
        // All five colors take part, compared through ColorValues.equal. A new color field must be
        // added here and in hashCode.
        return ColorValues.equal(this.borderColor, responseOptionTheme.borderColor) && ColorValues.equal(this.selectedOptionBackgroundColor, responseOptionTheme.selectedOptionBackgroundColor) && ColorValues.equal(this.unselectedOptionBackgroundColor, responseOptionTheme.unselectedOptionBackgroundColor) && ColorValues.equal(this.responseTextColor, responseOptionTheme.responseTextColor) && ColorValues.equal(this.unresponseTextColor, responseOptionTheme.unresponseTextColor);
    }

    public final int hashCode() {
        int hashSeed = ColorValues.hashSeed;
        // Folds from borderColor outward, with 31 passed to each HashUtils.combine step.
        // unresponseTextColor is added last, so field order changes the result.
        return Long.hashCode(this.unresponseTextColor) + HashUtils.combine(this.responseTextColor, HashUtils.combine(this.unselectedOptionBackgroundColor, HashUtils.combine(this.selectedOptionBackgroundColor, Long.hashCode(this.borderColor) * 31, 31), 31), 31);
    }

    public final String toString() {
        // The printed label is DailyPollResponseOptionViewTheme, not the class name.
        StringBuilder sb = new StringBuilder("DailyPollResponseOptionViewTheme(borderColor=");
        Builders.appendColorThen(this.borderColor, sb, ", selectedOptionBackgroundColor=");
        Builders.appendColorThen(this.selectedOptionBackgroundColor, sb, ", unselectedOptionBackgroundColor=");
        Builders.appendColorThen(this.unselectedOptionBackgroundColor, sb, ", responseTextColor=");
        Builders.appendColorThen(this.responseTextColor, sb, ", unresponseTextColor=");
        // The last color is closed with a parenthesis instead of a separator.
        return Strings.appendColorAndClose(this.unresponseTextColor, sb, ')');
    }
}
