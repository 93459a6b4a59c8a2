/*
 * Immutable set of five packed color values for a poll screen, with a shared DEFAULT; equality,
 * hashing and the text form follow the same field-by-field ColorUtil pattern as
 * ResponseOptionTheme.
 */
package poll;

import app.core2.ColorUtil;


import app.core2.ColorScheme;
import app.core2.ColorTokens;



public final class ScreenTheme {
    /**
     * Positional: white background, tone17 header, tone1 header text, black question text and
     * tone5 bottom icon.
     */
    public static final ScreenTheme DEFAULT = new ScreenTheme(ColorTokens.white, ColorScheme.tone17, ColorScheme.tone1, ColorTokens.black, ColorScheme.tone5);
    public final long backgroundColor;
    public final long bottomIconColor;
    public final long headerColor;
    public final long headerTextColor;
    public final long questionTextColor;

    static {
        long shade2 = ColorTokens.shade2;
    }

    /**
     * Order is background, header, header text, question text, bottom icon; all are long, so
     * swapped arguments still compile.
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
        // Each field is compared with ColorUtil.isEqual, stopping at the first mismatch.
        return ColorUtil.isEqual(this.backgroundColor, screenTheme.backgroundColor) && ColorUtil.isEqual(this.headerColor, screenTheme.headerColor) && ColorUtil.isEqual(this.headerTextColor, screenTheme.headerTextColor) && ColorUtil.isEqual(this.questionTextColor, screenTheme.questionTextColor) && ColorUtil.isEqual(this.bottomIconColor, screenTheme.bottomIconColor);
    }

    public final int hashCode() {
        int hashSeed = ColorUtil.seed;
        // Background's Long.hashCode times 31 seeds the chain, header, header text and question
        // text are each folded in with ColorUtil.combine and multiplier 31, and bottom icon's
        // Long.hashCode is added last.
        return Long.hashCode(this.bottomIconColor) + ColorUtil.combine(this.questionTextColor, ColorUtil.combine(this.headerTextColor, ColorUtil.combine(this.headerColor, Long.hashCode(this.backgroundColor) * 31, 31), 31), 31);
    }

    public final String toString() {
        // Output starts with the DailyPollScreenTheme label; each append gets a color plus the
        // next field's label, and finish closes with a parenthesis.
        StringBuilder sb = new StringBuilder("DailyPollScreenTheme(backgroundColor=");
        ColorUtil.append(this.backgroundColor, sb, ", headerColor=");
        ColorUtil.append(this.headerColor, sb, ", headerTextColor=");
        ColorUtil.append(this.headerTextColor, sb, ", questionTextColor=");
        ColorUtil.append(this.questionTextColor, sb, ", bottomIconColor=");
        return ColorUtil.finish(this.bottomIconColor, sb, ')');
    }
}
