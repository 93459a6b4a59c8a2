/*
 * Immutable theme of three packed long colors for an alert dialog that includes a referral code:
 * title, dialog background and icon, without the subtitle of the other alert themes. DEFAULT is
 * built once in the first static block from the shared black, white and tone9 tokens. equals,
 * hashCode and toString walk the three colors in declaration order.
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

public final class AlertWithReferralCodeTheme {

    public static final AlertWithReferralCodeTheme DEFAULT;

    public final long titleColor;

    public final long dialogBackgroundColor;

    public final long iconColor;

    static {
        long title = ColorTokens.black;
        long background = ColorTokens.white;
        long icon = ColorScheme.tone9;
        DEFAULT = new AlertWithReferralCodeTheme(title, background, icon);
    }

    public AlertWithReferralCodeTheme(long titleColor, long dialogBackgroundColor, long iconColor) {
        this.titleColor = titleColor;
        this.dialogBackgroundColor = dialogBackgroundColor;
        this.iconColor = iconColor;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlertWithReferralCodeTheme)) {
            return false;
        }
        AlertWithReferralCodeTheme uiTheme = (AlertWithReferralCodeTheme) obj;
        // Color mismatches are checked title first, then background, then icon; a non-theme
        // argument fails the instanceof test before any color is read.
        if (!ColorOps.isEqual(this.titleColor, uiTheme.titleColor)) {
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
        // With only three colors, one HashUtil.combine call adds the background to titleHash * 31
        // with factor 31, and iconHash is added afterwards.
        return Long.hashCode(this.iconColor) + HashUtil.combine(this.dialogBackgroundColor, Long.hashCode(this.titleColor) * 31, 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AlertWithReferralCodeTheme(titleColor=");
        // The output reads AlertWithReferralCodeTheme(titleColor=…, dialogBackgroundColor=…,
        // iconColor=…), ending with ')'.
        ColorText.append(this.titleColor, sb, ", dialogBackgroundColor=");
        ColorText.append(this.dialogBackgroundColor, sb, ", iconColor=");
        return BuilderUtil.finish(this.iconColor, sb, ')');
    }

    static {
        long tint4 = Tints.tint4;
        long step13 = Constants.step13;
        long step5 = Constants.step5;
    }
}
