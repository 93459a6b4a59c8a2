package app.feed;

import text.BuilderUtil;

import app.core2.ColorScheme;
import app.core2.ColorTokens;
import palette.Constants;
import palette.Tints;

import format.ColorText;

import color.ColorOps;

import hashing.HashUtil;

/**
 * Five-colour theme for the tutorial modal. Equality and hashing cover every field.
 */
public final class TutorialModalTheme {

    public static final TutorialModalTheme DEFAULT;

    public final long titleColor;

    public final long descriptionColor;

    public final long stepTextColor;

    public final long backgroundColor;

    public final long iconTintColor;

    static {
        long title = ColorTokens.black;
        long description = ColorScheme.tone5;
        long stepText = ColorScheme.tone5;
        long background = ColorTokens.white;
        long iconTint = ColorScheme.tone12;
        // Description and step text both default to tone5. The icon tint is tone12, the title
        // black and the background white.
        DEFAULT = new TutorialModalTheme(title, description, stepText, background, iconTint);
    }

    public TutorialModalTheme(long titleColor, long descriptionColor, long stepTextColor, long backgroundColor, long iconTintColor) {
        this.titleColor = titleColor;
        this.descriptionColor = descriptionColor;
        this.stepTextColor = stepTextColor;
        this.backgroundColor = backgroundColor;
        this.iconTintColor = iconTintColor;
    }

    /**
     * Fields are compared in declaration order, and the first mismatch returns false. A null or a
     * foreign type gives false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TutorialModalTheme)) {
            return false;
        }
        TutorialModalTheme uiTheme = (TutorialModalTheme) obj;
        if (!ColorOps.isEqual(this.titleColor, uiTheme.titleColor)) {
            return false;
        }
        if (!ColorOps.isEqual(this.descriptionColor, uiTheme.descriptionColor)) {
            return false;
        }
        if (!ColorOps.isEqual(this.stepTextColor, uiTheme.stepTextColor)) {
            return false;
        }
        if (!ColorOps.isEqual(this.backgroundColor, uiTheme.backgroundColor)) {
            return false;
        }
        if (!ColorOps.isEqual(this.iconTintColor, uiTheme.iconTintColor)) {
            return false;
        }
        return true;
    }

    /**
     * Folds title, description, step text and background with 31 in that order, then adds the icon
     * tint hash. A new field must be added both here and in equals.
     */
    public int hashCode() {
        int seed = ColorOps.seed;
        return Long.hashCode(this.iconTintColor) + HashUtil.combine(this.backgroundColor, HashUtil.combine(this.stepTextColor, HashUtil.combine(this.descriptionColor, Long.hashCode(this.titleColor) * 31, 31), 31), 31);
    }

    /**
     * Field order in the output matches the constructor.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TutorialModalTheme(titleColor=");
        ColorText.append(this.titleColor, sb, ", descriptionColor=");
        ColorText.append(this.descriptionColor, sb, ", stepTextColor=");
        ColorText.append(this.stepTextColor, sb, ", backgroundColor=");
        ColorText.append(this.backgroundColor, sb, ", iconTintColor=");
        return BuilderUtil.finish(this.iconTintColor, sb, ')');
    }

    static {
        long shade6 = ColorTokens.shade6;
        long tint2 = Tints.tint2;
        long shade5 = ColorTokens.shade5;
        long step8 = Constants.step8;
        long step13 = Constants.step13;
        long step2 = Constants.step2;
    }
}
