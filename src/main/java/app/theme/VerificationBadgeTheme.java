package app.theme;

import formatting.ColorFormat;

import graphics.ColorUtils;

import app.callbacks.HashUtils;
import app.core2.ColorScheme;
import app.core2.ColorTokens;
import app.core2.Constants;
import app.core2.ExtraColors;

import text.ColorText;

/**
 * Five colors for the verification badge, with separate tints for the not-verified and verified
 * states. The constructor takes five longs in field order, so mixing up the two tint arguments
 * still compiles. defaultTheme relies on that order.
 */
public final class VerificationBadgeTheme {

    public VerificationBadgeTheme(long borderColor, long isNotVerifiedTintColor, long isVerifiedTintColor, long textColor, long chevronTintColor) {
        this.borderColor = borderColor;
        this.isNotVerifiedTintColor = isNotVerifiedTintColor;
        this.isVerifiedTintColor = isVerifiedTintColor;
        this.textColor = textColor;
        this.chevronTintColor = chevronTintColor;
    }

    public final long borderColor;
    public final long isNotVerifiedTintColor;
    public final long isVerifiedTintColor;
    public final long textColor;
    public final long chevronTintColor;

    // public methods

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VerificationBadgeTheme)) return false;
        VerificationBadgeTheme verificationBadgeTheme = (VerificationBadgeTheme) o;
        if (!ColorUtils.areEqual(this.borderColor, verificationBadgeTheme.borderColor))
            return false;
        if (!ColorUtils.areEqual(this.isNotVerifiedTintColor, verificationBadgeTheme.isNotVerifiedTintColor))
            return false;
        if (!ColorUtils.areEqual(this.isVerifiedTintColor, verificationBadgeTheme.isVerifiedTintColor))
            return false;
        if (!ColorUtils.areEqual(this.textColor, verificationBadgeTheme.textColor)) return false;
        if (!ColorUtils.areEqual(this.chevronTintColor, verificationBadgeTheme.chevronTintColor))
            return false;
        return true;
    }

    /**
     * Folds in the five fields that equals compares, in the same order. borderColor is multiplied
     * by 31, both tints and textColor are mixed in, and chevronTintColor's hash is added last.
     */
    @Override
    public int hashCode() {
        int seed = ColorUtils.hashSeed;
        int result = Long.hashCode(this.borderColor) * 31;
        result = HashUtils.mixHash(this.isNotVerifiedTintColor, result, 31);
        result = HashUtils.mixHash(this.isVerifiedTintColor, result, 31);
        result = HashUtils.mixHash(this.textColor, result, 31);
        return Long.hashCode(this.chevronTintColor) + result;
    }

    @Override
    public String toString() {
        // Each appendColor writes one value and then the next field's label, and appendLast writes
        // chevronTintColor and ')'. Renaming a field means editing the label in the preceding
        // call.
        StringBuilder builder = new StringBuilder("VerificationBadgeTheme(borderColor=");
        ColorText.appendColor(this.borderColor, builder, ", isNotVerifiedTintColor=");
        ColorText.appendColor(this.isNotVerifiedTintColor, builder, ", isVerifiedTintColor=");
        ColorText.appendColor(this.isVerifiedTintColor, builder, ", textColor=");
        ColorText.appendColor(this.textColor, builder, ", chevronTintColor=");
        return ColorFormat.appendLast(this.chevronTintColor, builder, ')');
    }

    // Defaults

    public static final VerificationBadgeTheme defaultTheme = new VerificationBadgeTheme(
            ColorScheme.tone3,
            ColorScheme.tone14,
            ColorScheme.tone9,
            ColorTokens.black,
            ColorScheme.tone6
    );

    static {
        // Unused reads of shared color tokens.
        long shade3 = ColorTokens.shade3;
        long accent4 = ExtraColors.accent4;
        long accent1 = ExtraColors.accent1;
        long shade6 = ColorTokens.shade6;
        long contentAlpha7 = Constants.contentAlpha7;
        long contentAlpha1 = Constants.contentAlpha1;
        long contentAlpha3 = Constants.contentAlpha3;
        long white = ColorTokens.white;
        long contentAlpha4 = Constants.contentAlpha4;
    }

}
