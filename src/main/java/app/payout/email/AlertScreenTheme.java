/*
 * Immutable theme of four packed long colors for an alert dialog: title, subtitle, dialog
 * background and icon. DEFAULT is created in the first static block. equals compares every color
 * through ColorOps.isEqual, hashCode folds them with HashUtil.combine, and toString prints them
 * through ColorText and BuilderUtil. Its DEFAULT differs from AlertWithEmailScreenTheme's only in
 * the subtitle tone.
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

public final class AlertScreenTheme {

    public static final AlertScreenTheme DEFAULT;

    public final long titleColor;

    public final long subtitleColor;

    public final long dialogBackgroundColor;

    public final long iconColor;

    static {
        long title = ColorTokens.black;
        long subtitle = ColorScheme.tone6;
        long background = ColorTokens.white;
        long icon = ColorScheme.tone9;
        // The subtitle uses tone6 here, where the email variant uses tone5; title, background and
        // icon match.
        DEFAULT = new AlertScreenTheme(title, subtitle, background, icon);
    }

    public AlertScreenTheme(long titleColor, long subtitleColor, long dialogBackgroundColor, long iconColor) {
        this.titleColor = titleColor;
        this.subtitleColor = subtitleColor;
        this.dialogBackgroundColor = dialogBackgroundColor;
        this.iconColor = iconColor;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlertScreenTheme)) {
            return false;
        }
        AlertScreenTheme uiTheme = (AlertScreenTheme) obj;
        // Colors are checked in declaration order, and the first mismatch returns false; a null or
        // foreign object fails the instanceof test first.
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
        // Starting from titleHash * 31, HashUtil.combine mixes in subtitle and then dialog
        // background with factor 31, and iconHash is added last, so equal themes hash alike.
        return Long.hashCode(this.iconColor) + HashUtil.combine(this.dialogBackgroundColor, HashUtil.combine(this.subtitleColor, Long.hashCode(this.titleColor) * 31, 31), 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AlertScreenTheme(titleColor=");
        // The output reads AlertScreenTheme(titleColor=…, subtitleColor=…,
        // dialogBackgroundColor=…, iconColor=…), and BuilderUtil.finish appends the last color and
        // ')'.
        ColorText.append(this.titleColor, sb, ", subtitleColor=");
        ColorText.append(this.subtitleColor, sb, ", dialogBackgroundColor=");
        ColorText.append(this.dialogBackgroundColor, sb, ", iconColor=");
        return BuilderUtil.finish(this.iconColor, sb, ')');
    }

    static {
        long shade7 = ColorTokens.shade7;
        long tint4 = Tints.tint4;
        long shade4 = ColorTokens.shade4;
        long step13 = Constants.step13;
        long step1 = Constants.step1;
    }
}
