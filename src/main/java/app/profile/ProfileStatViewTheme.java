/*
 * Immutable pair of long colour values, value and label, for a profile statistic, with a DEFAULT
 * preset and value-based equals, hashCode and toString.
 */
package app.profile;

import d0.a0_2;

import q.i1_2;

import app.core2.ColorScheme;
import app.core2.ColorTokens;

import d1.r_2;

public final class ProfileStatViewTheme {
    /**
     * The first argument is the value colour, so DEFAULT shows values in black and labels in
     * tone6.
     */
    public static final ProfileStatViewTheme DEFAULT = new ProfileStatViewTheme(
            ColorTokens.black,
            ColorScheme.tone6
    );
    /**
     * Declared label first, but the constructor takes value first; both are long, so swapped
     * arguments still compile.
     */
    public final long labelColor;
    public final long valueColor;

    public ProfileStatViewTheme(
            long valueColor,
            long labelColor
    ) {
        this.valueColor = valueColor;
        this.labelColor = labelColor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ProfileStatViewTheme)) {
            return false;
        } else {
            ProfileStatViewTheme profileStatViewTheme = (ProfileStatViewTheme) other;
            // The label is compared only when the value colours match.
            if (!r_2.c(this.valueColor, profileStatViewTheme.valueColor)) {
                return false;
            } else {
                return r_2.c(this.labelColor, profileStatViewTheme.labelColor);
            }
        }
    }

    @Override
    public final int hashCode() {
        // For a value of 1L and a label of 2L this gives 2 plus 1 times 31, which is 33.
        return Long.hashCode(this.labelColor) + (Long.hashCode(this.valueColor) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("ProfileStatViewTheme(valueColor=");
        i1_2.o(this.valueColor, sb2, ", labelColor=");
        return a0_2.m(this.labelColor, sb2, ')');
    }
}
