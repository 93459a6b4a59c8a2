/*
 * Immutable set of five long colors for a verification badge: border, tints for the not-verified
 * and verified states, text and chevron. equals checks each through ColorUtil.isEqual in
 * declaration order, hashCode folds all five with multiplier 31, and toString chains ColorUtil
 * appenders. The default preset uses ColorScheme tones 3, 14, 9 and 6 with black text.
 */
package app.theme;

import app.core2.ColorUtil;

import app.core2.ColorScheme;
import app.core2.ColorTokens;

public final class VerificationBadgeTheme {

    /**
     * Five parameters share the long type, so swapping the two state tints compiles silently; the
     * not-verified tint comes before the verified one.
     */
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
        if (!ColorUtil.isEqual(this.borderColor, verificationBadgeTheme.borderColor))
            return false;
        // Both state tints take part in equality, so themes that differ only in one state's tint
        // are unequal.
        if (!ColorUtil.isEqual(this.isNotVerifiedTintColor, verificationBadgeTheme.isNotVerifiedTintColor))
            return false;
        if (!ColorUtil.isEqual(this.isVerifiedTintColor, verificationBadgeTheme.isVerifiedTintColor))
            return false;
        if (!ColorUtil.isEqual(this.textColor, verificationBadgeTheme.textColor)) return false;
        if (!ColorUtil.isEqual(this.chevronTintColor, verificationBadgeTheme.chevronTintColor))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int seed = ColorUtil.seed;
        // Border is scaled by 31, the three middle colors pass through ColorUtil.combine in order,
        // and chevron is added unscaled.
        int result = Long.hashCode(this.borderColor) * 31;
        result = ColorUtil.combine(this.isNotVerifiedTintColor, result, 31);
        result = ColorUtil.combine(this.isVerifiedTintColor, result, 31);
        result = ColorUtil.combine(this.textColor, result, 31);
        return Long.hashCode(this.chevronTintColor) + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("VerificationBadgeTheme(borderColor=");
        // Each of the four appends writes one color and the next label; finish adds the chevron
        // color and ')'.
        ColorUtil.append(this.borderColor, builder, ", isNotVerifiedTintColor=");
        ColorUtil.append(this.isNotVerifiedTintColor, builder, ", isVerifiedTintColor=");
        ColorUtil.append(this.isVerifiedTintColor, builder, ", textColor=");
        ColorUtil.append(this.textColor, builder, ", chevronTintColor=");
        return ColorUtil.finish(this.chevronTintColor, builder, ')');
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
        long shade6 = ColorTokens.shade6;
        long white = ColorTokens.white;
    }

}
