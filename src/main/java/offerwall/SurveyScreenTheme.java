/*
 * Immutable colour set for a survey screen's navigation bar: background, border, text and button
 * colours stored as long values. DEFAULT_THEME uses white for the background, tone3 for the border
 * and tone5 for both text and button. equals, hashCode and toString cover all four fields in
 * declaration order.
 */
package offerwall;

import app.core2.ColorUtil;
import app.core2.ColorScheme;
import app.core2.ColorTokens;

public final class SurveyScreenTheme {
    public static final SurveyScreenTheme DEFAULT_THEME;
    public final long navBarBackgroundColor;
    public final long navBarBorderColor;
    public final long navBarTextColor;
    public final long navBarButtonColor;

    static {
        long white = ColorTokens.white;
        long tone3 = ColorScheme.tone3;
        long tone5 = ColorScheme.tone5;
        DEFAULT_THEME = new SurveyScreenTheme(white, tone3, tone5, tone5);
        // Palette values read during class initialisation; not used further.
        long shade6 = ColorTokens.shade6;
        long shade4 = ColorTokens.shade4;
    }

    public SurveyScreenTheme(long navBarBackgroundColor, long navBarBorderColor, long navBarTextColor, long navBarButtonColor) {
        super();
        this.navBarBackgroundColor = navBarBackgroundColor;
        this.navBarBorderColor = navBarBorderColor;
        this.navBarTextColor = navBarTextColor;
        this.navBarButtonColor = navBarButtonColor;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof SurveyScreenTheme) {
                // Each field goes through ColorUtil.isEqual in turn; any mismatch drops to the
                // final return false, so text and button colours are checked separately even
                // though the default sets them alike.
                if (ColorUtil.isEqual(this.navBarBackgroundColor, ((SurveyScreenTheme)other).navBarBackgroundColor)) {
                    if (ColorUtil.isEqual(this.navBarBorderColor, ((SurveyScreenTheme)other).navBarBorderColor)) {
                        if (ColorUtil.isEqual(this.navBarTextColor, ((SurveyScreenTheme)other).navBarTextColor)) {
                            if (ColorUtil.isEqual(this.navBarButtonColor, ((SurveyScreenTheme)other).navBarButtonColor)) {
                                return true;
                            }
                        }
                    }
                }
            }

            return false;
        }
    }

    public int hashCode() {
        int ignored = ColorUtil.seed;
        // The background hash times 31 starts the chain, border and text each go to
        // ColorUtil.combine with 31, and the button colour's Long.hashCode is added at the end.
        int backgroundHash = Long.hashCode(this.navBarBackgroundColor) * 31;
        int borderHash = ColorUtil.combine(this.navBarBorderColor, backgroundHash, 31);
        int textHash = ColorUtil.combine(this.navBarTextColor, borderHash, 31);
        return Long.hashCode(this.navBarButtonColor) + textHash;
    }

    public String toString() {
        // Labels go to ColorUtil.append in field order with the builder, and ColorUtil.finish
        // takes the last colour and ')' and returns the string.
        StringBuilder builder = (new StringBuilder()).append("SurveyScreenTheme(navBarBackgroundColor=");
        ColorUtil.append(this.navBarBackgroundColor, builder, ", navBarBorderColor=");
        ColorUtil.append(this.navBarBorderColor, builder, ", navBarTextColor=");
        ColorUtil.append(this.navBarTextColor, builder, ", navBarButtonColor=");
        return ColorUtil.finish(this.navBarButtonColor, builder, ')');
    }
}
