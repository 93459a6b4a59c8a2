/*
 * Immutable pair of packed long colors, title and subtitle, for a permission tutorial modal, with
 * value-style equals, hashCode and toString. DEFAULT is built in the first static block, which
 * runs before the second one because static blocks run in textual order. Two themes are equal when
 * both colors match under ColorUtil.isEqual.
 */
package app.feed;

import app.core2.ColorUtil;

import app.core2.ColorScheme;
import app.core2.ColorTokens;



public final class TutorialModalPermissionTheme {

    public static final TutorialModalPermissionTheme DEFAULT;

    public final long titleColor;

    public final long subtitleColor;

    static {
        // DEFAULT uses the shared black token for the title and scheme tone6 for the subtitle.
        long title = ColorTokens.black;
        long subtitle = ColorScheme.tone6;
        DEFAULT = new TutorialModalPermissionTheme(title, subtitle);
    }

    public TutorialModalPermissionTheme(long titleColor, long subtitleColor) {
        this.titleColor = titleColor;
        this.subtitleColor = subtitleColor;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TutorialModalPermissionTheme)) {
            return false;
        }
        TutorialModalPermissionTheme uiTheme = (TutorialModalPermissionTheme) obj;
        // The first differing color returns false; a non-theme or null argument has already been
        // rejected by the instanceof test.
        if (!ColorUtil.isEqual(this.titleColor, uiTheme.titleColor)) {
            return false;
        }
        if (!ColorUtil.isEqual(this.subtitleColor, uiTheme.subtitleColor)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int seed = ColorUtil.seed;
        // Hash is titleHash * 31 + subtitleHash, so swapping the two colors usually changes the
        // result.
        return Long.hashCode(this.subtitleColor) + Long.hashCode(this.titleColor) * 31;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TutorialModalPermissionTheme(titleColor=");
        // The result reads as TutorialModalPermissionTheme(titleColor=…, subtitleColor=…), with
        // ColorUtil formatting each color and closing with ')'.
        ColorUtil.append(this.titleColor, sb, ", subtitleColor=");
        return ColorUtil.finish(this.subtitleColor, sb, ')');
    }

    static {
        long shade7 = ColorTokens.shade7;
        long white = ColorTokens.white;
    }
}
