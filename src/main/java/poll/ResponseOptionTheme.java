/*
 * Immutable set of five packed color values for a poll response option, with a shared DEFAULT
 * built from ColorScheme and ColorTokens. Equality, hashing and the text form all go through
 * ColorUtil field by field, in the same order as the constructor parameters.
 */
package poll;

import app.core2.ColorUtil;


import app.core2.ColorScheme;
import app.core2.ColorTokens;



public final class ResponseOptionTheme {
    public static final ResponseOptionTheme DEFAULT;
    public final long borderColor;
    public final long responseTextColor;
    public final long selectedOptionBackgroundColor;
    public final long unresponseTextColor;
    public final long unselectedOptionBackgroundColor;

    static {
        long tone16;
        // Positional: border and selected background both use tone16, unselected background tone3,
        // response text black and unresponse text tone5.
        DEFAULT = new ResponseOptionTheme(tone16 = ColorScheme.tone16, tone16, ColorScheme.tone3, ColorTokens.black, ColorScheme.tone5);
        long shade3 = ColorTokens.shade3;
        long white = ColorTokens.white;
    }

    /**
     * Parameter order is border, selected background, unselected background, response text,
     * unresponse text; all are long, so swapped arguments still compile.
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
        // Every field is compared with ColorUtil.isEqual rather than ==, stopping at the first
        // mismatch.
        return ColorUtil.isEqual(this.borderColor, responseOptionTheme.borderColor) && ColorUtil.isEqual(this.selectedOptionBackgroundColor, responseOptionTheme.selectedOptionBackgroundColor) && ColorUtil.isEqual(this.unselectedOptionBackgroundColor, responseOptionTheme.unselectedOptionBackgroundColor) && ColorUtil.isEqual(this.responseTextColor, responseOptionTheme.responseTextColor) && ColorUtil.isEqual(this.unresponseTextColor, responseOptionTheme.unresponseTextColor);
    }

    public final int hashCode() {
        int hashSeed = ColorUtil.seed;
        // Folds fields in constructor order: border's Long.hashCode times 31 seeds the chain, each
        // following color is folded in with ColorUtil.combine and multiplier 31, and unresponse
        // text's Long.hashCode is added last.
        return Long.hashCode(this.unresponseTextColor) + ColorUtil.combine(this.responseTextColor, ColorUtil.combine(this.unselectedOptionBackgroundColor, ColorUtil.combine(this.selectedOptionBackgroundColor, Long.hashCode(this.borderColor) * 31, 31), 31), 31);
    }

    public final String toString() {
        // The label names DailyPollResponseOptionViewTheme rather than this class; each
        // ColorUtil.append call gets a color plus the label of the field after it, and finish gets
        // the last color and the closing parenthesis.
        StringBuilder sb = new StringBuilder("DailyPollResponseOptionViewTheme(borderColor=");
        ColorUtil.append(this.borderColor, sb, ", selectedOptionBackgroundColor=");
        ColorUtil.append(this.selectedOptionBackgroundColor, sb, ", unselectedOptionBackgroundColor=");
        ColorUtil.append(this.unselectedOptionBackgroundColor, sb, ", responseTextColor=");
        ColorUtil.append(this.responseTextColor, sb, ", unresponseTextColor=");
        return ColorUtil.finish(this.unresponseTextColor, sb, ')');
    }
}
