package poll;

import format.Strings;

import graphics.ColorValues;

import app.core2.BaseColors;
import app.core2.ColorPalette;
import app.core2.ColorScheme;
import app.core2.ColorTokens;

import app.callbacks.HashUtils;

import text.Builders;

public final class ScreenTheme {
    /**
     * Order is background, header, header text, question text, bottom icon. This field initializer
     * runs before the static block below.
     */
    public static final ScreenTheme DEFAULT = new ScreenTheme(ColorTokens.white, ColorScheme.tone17, ColorScheme.tone1, ColorTokens.black, ColorScheme.tone5);
    public final long backgroundColor;
    public final long bottomIconColor;
    public final long headerColor;
    public final long headerTextColor;
    public final long questionTextColor;

    static {
        long baseTone = BaseColors.tone1;
        long shade2 = ColorTokens.shade2;
        long tone13 = ColorPalette.tone13;
        long tone11 = ColorPalette.tone11;
    }

    /**
     * All five colors are long, so swapped arguments compile and silently swap colors.
     */
    public ScreenTheme(long j, long j2, long j3, long j4, long j5) {
        this.backgroundColor = j;
        this.headerColor = j2;
        this.headerTextColor = j3;
        this.questionTextColor = j4;
        this.bottomIconColor = j5;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScreenTheme)) {
            return false;
        }
        ScreenTheme screenTheme = (ScreenTheme) obj;
        // Every color is compared through ColorValues.equal. A new field must be added here and in
        // hashCode.
        return ColorValues.equal(this.backgroundColor, screenTheme.backgroundColor) && ColorValues.equal(this.headerColor, screenTheme.headerColor) && ColorValues.equal(this.headerTextColor, screenTheme.headerTextColor) && ColorValues.equal(this.questionTextColor, screenTheme.questionTextColor) && ColorValues.equal(this.bottomIconColor, screenTheme.bottomIconColor);
    }

    public final int hashCode() {
        int hashSeed = ColorValues.hashSeed;
        // Folds from backgroundColor outward with factor 31. bottomIconColor is added last.
        return Long.hashCode(this.bottomIconColor) + HashUtils.combine(this.questionTextColor, HashUtils.combine(this.headerTextColor, HashUtils.combine(this.headerColor, Long.hashCode(this.backgroundColor) * 31, 31), 31), 31);
    }

    public final String toString() {
        // The printed label is DailyPollScreenTheme, not the class name.
        StringBuilder sb = new StringBuilder("DailyPollScreenTheme(backgroundColor=");
        Builders.appendColorThen(this.backgroundColor, sb, ", headerColor=");
        Builders.appendColorThen(this.headerColor, sb, ", headerTextColor=");
        Builders.appendColorThen(this.headerTextColor, sb, ", questionTextColor=");
        Builders.appendColorThen(this.questionTextColor, sb, ", bottomIconColor=");
        return Strings.appendColorAndClose(this.bottomIconColor, sb, ')');
    }
}
