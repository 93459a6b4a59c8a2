/*
 * Immutable value holding eight long colour values for a profile item, with a shared DEFAULT
 * preset. equals, hashCode and toString walk the fields in the same order: background, badge,
 * border, chevron, icon tint, icon tint highlight, subtitle, title. Adding or renaming a field
 * means updating the constructor, DEFAULT, equals, hashCode and toString together, or equality and
 * logging drift apart.
 */
package app.profile;

import d0.a0_2;

import q.i1_2;

import app.core2.ColorScheme;
import app.core2.ColorTokens;

import app.callbacks.o_2;

import d1.r_2;

public final class ProfileItemViewTheme {
    /**
     * Arguments follow the constructor's order, so white is the background, tone15 the badge,
     * tone2 the border, and black the title. All parameters are long, so a swapped pair still
     * compiles and only shows as wrong colours.
     */
    public static final ProfileItemViewTheme DEFAULT = new ProfileItemViewTheme(
            ColorTokens.white,
            ColorScheme.tone15,
            ColorScheme.tone2,
            ColorScheme.tone6,
            ColorScheme.tone8,
            ColorScheme.tone5,
            ColorScheme.tone6,
            ColorTokens.black
    );
    /**
     * Each field is final and set once in the constructor, so an instance never changes after
     * creation.
     */
    public final long backgroundColor;
    public final long badgeColor;
    public final long borderColor;
    public final long chevronColor;
    public final long iconTintColor;
    public final long iconTintHighlightColor;
    public final long subtitleColor;
    public final long titleColor;

    public ProfileItemViewTheme(
            long backgroundColor,
            long badgeColor,
            long borderColor,
            long chevronColor,
            long iconTintColor,
            long iconTintHighlightColor,
            long subtitleColor,
            long titleColor
    ) {
        this.backgroundColor = backgroundColor;
        this.badgeColor = badgeColor;
        this.borderColor = borderColor;
        this.chevronColor = chevronColor;
        this.iconTintColor = iconTintColor;
        this.iconTintHighlightColor = iconTintHighlightColor;
        this.subtitleColor = subtitleColor;
        this.titleColor = titleColor;
    }

    @Override
    public final boolean equals(Object other) {
        // The identity check returns early before any field comparison; a null or a different type
        // returns false.
        if (this == other) {
            return true;
        } else if (!(other instanceof ProfileItemViewTheme)) {
            return false;
        } else {
            ProfileItemViewTheme profileItemViewTheme = (ProfileItemViewTheme) other;
            // Fields are compared through r_2.c rather than ==, and the first mismatch returns
            // false without checking the rest.
            if (!r_2.c(this.backgroundColor, profileItemViewTheme.backgroundColor)) {
                return false;
            } else if (!r_2.c(this.badgeColor, profileItemViewTheme.badgeColor)) {
                return false;
            } else if (!r_2.c(this.borderColor, profileItemViewTheme.borderColor)) {
                return false;
            } else if (!r_2.c(this.chevronColor, profileItemViewTheme.chevronColor)) {
                return false;
            } else if (!r_2.c(this.iconTintColor, profileItemViewTheme.iconTintColor)) {
                return false;
            } else if (!r_2.c(this.iconTintHighlightColor, profileItemViewTheme.iconTintHighlightColor)) {
                return false;
            } else if (!r_2.c(this.subtitleColor, profileItemViewTheme.subtitleColor)) {
                return false;
            } else {
                // Only when the first seven match does the title comparison decide the result.
                return r_2.c(this.titleColor, profileItemViewTheme.titleColor);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Evaluated from the innermost call outward: Long.hashCode(backgroundColor) times 31 seeds
        // the chain, each o_2.d call folds in the next field with 31, and
        // Long.hashCode(titleColor) is added last. Long.hashCode folds the high 32 bits into the
        // low ones, so a background of 5L seeds 5 times 31, which is 155.
        return Long.hashCode(this.titleColor) +
                o_2.d(this.subtitleColor,
                        o_2.d(this.iconTintHighlightColor,
                                o_2.d(this.iconTintColor,
                                        o_2.d(this.chevronColor,
                                                o_2.d(this.borderColor,
                                                        o_2.d(this.badgeColor,
                                                                Long.hashCode(this.backgroundColor) * 31, 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // The builder is seeded with the class name and first label, and each i1_2.o call takes a
        // value and the label of the following field.
        StringBuilder sb2 = new StringBuilder("ProfileItemViewTheme(backgroundColor=");
        i1_2.o(this.backgroundColor, sb2, ", badgeColor=");
        i1_2.o(this.badgeColor, sb2, ", borderColor=");
        i1_2.o(this.borderColor, sb2, ", chevronColor=");
        i1_2.o(this.chevronColor, sb2, ", iconTintColor=");
        i1_2.o(this.iconTintColor, sb2, ", iconTintHighlightColor=");
        i1_2.o(this.iconTintHighlightColor, sb2, ", subtitleColor=");
        i1_2.o(this.subtitleColor, sb2, ", titleColor=");
        // The last call receives the closing parenthesis and produces the returned string.
        return a0_2.m(this.titleColor, sb2, ')');
    }
}
