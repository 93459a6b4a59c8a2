/*
 * Immutable theme of four packed long colors for an alert dialog that includes an email: title,
 * subtitle, dialog background and icon. DEFAULT is built in the first static block, with subtitle
 * tone5 where AlertScreenTheme uses tone6. Equality, hashing and printing follow the same field
 * order as AlertScreenTheme. Because equals checks the exact class, a theme of the other type is
 * never equal, even with identical colors.
 */
package app.payout.email;

import text.BuilderUtil;

import app.core2.ColorScheme;
import app.core2.ColorTokens;
import palette.Constants;
import palette.Tints;

import format.ColorText;

import color.ColorOps;

import hashing.HashUtil;

public final class AlertWithEmailScreenTheme {

    public static final AlertWithEmailScreenTheme DEFAULT;

    public final long titleColor;

    public final long subtitleColor;

    public final long dialogBackgroundColor;

    public final long iconColor;

    static {
        long title = ColorTokens.black;
        long subtitle = ColorScheme.tone5;
        long background = ColorTokens.white;
        long icon = ColorScheme.tone9;
        // Title black, background white and icon tone9 are the same tokens used by the other alert
        // themes in this package.
        DEFAULT = new AlertWithEmailScreenTheme(title, subtitle, background, icon);
    }

    public AlertWithEmailScreenTheme(long titleColor, long subtitleColor, long dialogBackgroundColor, long iconColor) {
        this.titleColor = titleColor;
        this.subtitleColor = subtitleColor;
        this.dialogBackgroundColor = dialogBackgroundColor;
        this.iconColor = iconColor;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlertWithEmailScreenTheme)) {
            return false;
        }
        AlertWithEmailScreenTheme uiTheme = (AlertWithEmailScreenTheme) obj;
        // Each field is compared with ColorOps.isEqual; the first mismatch returns false, and
        // every match returns true.
        if (!ColorOps.isEqual(this.titleColor, uiTheme.titleColor)) {
            return false;
        }
        if (!ColorOps.isEqual(this.subtitleColor, uiTheme.subtitleColor)) {
            return false;
        }
        if (!ColorOps.isEqual(this.dialogBackgroundColor, uiTheme.dialogBackgroundColor)) {
            return false;
        }
        if (!ColorOps.isEqual(this.iconColor, uiTheme.iconColor)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int seed = ColorOps.seed;
        // Equals titleHash * 31 folded through HashUtil.combine with subtitle, then dialog
        // background, both with factor 31, plus iconHash; any field change in equals must be
        // mirrored here.
        return Long.hashCode(this.iconColor) + HashUtil.combine(this.dialogBackgroundColor, HashUtil.combine(this.subtitleColor, Long.hashCode(this.titleColor) * 31, 31), 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AlertWithEmailScreenTheme(titleColor=");
        // Prints the class name and each color label in field order, and BuilderUtil.finish closes
        // the text with ')'.
        ColorText.append(this.titleColor, sb, ", subtitleColor=");
        ColorText.append(this.subtitleColor, sb, ", dialogBackgroundColor=");
        ColorText.append(this.dialogBackgroundColor, sb, ", iconColor=");
        return BuilderUtil.finish(this.iconColor, sb, ')');
    }

    static {
        long shade6 = ColorTokens.shade6;
        long tint4 = Tints.tint4;
        long shade5 = ColorTokens.shade5;
        long step13 = Constants.step13;
        long step5 = Constants.step5;
    }
}
