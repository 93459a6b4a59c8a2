/*
 * Immutable set of five packed long colors for a tutorial modal: title, description, step text,
 * background and icon tint. DEFAULT is built once in the first static block and shares tone5
 * between description and step text. equals requires every color to match under ColorUtil.isEqual.
 * hashCode folds the colors in declaration order, and toString lists them by name in that same
 * order, so the three methods must be updated together when a color is added.
 */
package app.feed;

import app.core2.ColorUtil;

import app.core2.ColorScheme;
import app.core2.ColorTokens;




public final class TutorialModalTheme {

    public static final TutorialModalTheme DEFAULT;

    public final long titleColor;

    public final long descriptionColor;

    public final long stepTextColor;

    public final long backgroundColor;

    public final long iconTintColor;

    static {
        // Background is the white token and title the black token; icon tint comes from scheme
        // tone12.
        long title = ColorTokens.black;
        long description = ColorScheme.tone5;
        long stepText = ColorScheme.tone5;
        long background = ColorTokens.white;
        long iconTint = ColorScheme.tone12;
        DEFAULT = new TutorialModalTheme(title, description, stepText, background, iconTint);
    }

    public TutorialModalTheme(long titleColor, long descriptionColor, long stepTextColor, long backgroundColor, long iconTintColor) {
        this.titleColor = titleColor;
        this.descriptionColor = descriptionColor;
        this.stepTextColor = stepTextColor;
        this.backgroundColor = backgroundColor;
        this.iconTintColor = iconTintColor;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TutorialModalTheme)) {
            return false;
        }
        TutorialModalTheme uiTheme = (TutorialModalTheme) obj;
        // Any single differing color makes the themes unequal. Instances of other classes never
        // match, even with identical colors.
        if (!ColorUtil.isEqual(this.titleColor, uiTheme.titleColor)) {
            return false;
        }
        if (!ColorUtil.isEqual(this.descriptionColor, uiTheme.descriptionColor)) {
            return false;
        }
        if (!ColorUtil.isEqual(this.stepTextColor, uiTheme.stepTextColor)) {
            return false;
        }
        if (!ColorUtil.isEqual(this.backgroundColor, uiTheme.backgroundColor)) {
            return false;
        }
        if (!ColorUtil.isEqual(this.iconTintColor, uiTheme.iconTintColor)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int seed = ColorUtil.seed;
        // The hash is built from the inside out: it starts from titleHash * 31, and each nested
        // ColorUtil.combine call takes the next color, the running value and 31, through
        // description, step text and background. iconTint's hash is added last without a
        // multiplier.
        return Long.hashCode(this.iconTintColor) + ColorUtil.combine(this.backgroundColor, ColorUtil.combine(this.stepTextColor, ColorUtil.combine(this.descriptionColor, Long.hashCode(this.titleColor) * 31, 31), 31), 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Output looks like TutorialModalTheme(titleColor=…, descriptionColor=…, stepTextColor=…,
        // backgroundColor=…, iconTintColor=…), with each label appended after the previous color.
        sb.append("TutorialModalTheme(titleColor=");
        ColorUtil.append(this.titleColor, sb, ", descriptionColor=");
        ColorUtil.append(this.descriptionColor, sb, ", stepTextColor=");
        ColorUtil.append(this.stepTextColor, sb, ", backgroundColor=");
        ColorUtil.append(this.backgroundColor, sb, ", iconTintColor=");
        return ColorUtil.finish(this.iconTintColor, sb, ')');
    }

    static {
        long shade6 = ColorTokens.shade6;
        long shade5 = ColorTokens.shade5;
    }
}
