/*
 * Immutable value holding five long colour values for the profile screen, with three presets,
 * DEFAULT, SECONDARY and TERTIARY. equals, hashCode and toString use constructor order
 * (background, email, date, level-up, legal), which differs from the field declaration order.
 * Changing a field means updating the constructor, every preset and all three methods together.
 */
package app.profile;

import d0.a0_2;

import q.i1_2;

import app.core2.ColorScheme;
import app.core2.ColorTokens;
import app.core2.Constants;

import app.callbacks.o_2;

import d1.r_2;

public final class ProfileScreenTheme {
    /**
     * With the constructor's order, DEFAULT uses black for email and level-up text and tone6 for
     * date and legal text.
     */
    public static final ProfileScreenTheme DEFAULT = new ProfileScreenTheme(
            ColorTokens.white,
            ColorTokens.black,
            ColorScheme.tone6,
            ColorTokens.black,
            ColorScheme.tone6);
    /**
     * Same as DEFAULT except shade7 for date text and shade5 for legal text.
     */
    public static final ProfileScreenTheme SECONDARY = new ProfileScreenTheme(
            ColorTokens.white,
            ColorTokens.black,
            ColorTokens.shade7,
            ColorTokens.black,
            ColorTokens.shade5);
    /**
     * Swaps to a dark background with white email and level-up text; darkSecondaryText fills both
     * the date and legal slots.
     */
    public static final ProfileScreenTheme TERTIARY = new ProfileScreenTheme(
            Constants.darkBackground,
            ColorTokens.white,
            Constants.darkSecondaryText,
            ColorTokens.white,
            Constants.darkSecondaryText);
    /**
     * Fields are declared with date before email, but the constructor takes email second and date
     * third, so passing arguments by declaration order would swap them silently.
     */
    public final long backgroundColor;
    public final long dateTextColor;
    public final long emailTextColor;
    public final long levelUpTextColor;
    public final long legalTextColor;

    public ProfileScreenTheme(
            long backgroundColor,
            long emailTextColor,
            long dateTextColor,
            long levelUpTextColor,
            long legalTextColor
    ) {
        this.backgroundColor = backgroundColor;
        this.emailTextColor = emailTextColor;
        this.dateTextColor = dateTextColor;
        this.levelUpTextColor = levelUpTextColor;
        this.legalTextColor = legalTextColor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ProfileScreenTheme)) {
            return false;
        } else {
            ProfileScreenTheme profileScreenTheme = (ProfileScreenTheme) other;
            // Comparison stops at the first field that r_2.c reports unequal; identity returns
            // true and any other type or null returns false earlier.
            if (!r_2.c(this.backgroundColor, profileScreenTheme.backgroundColor)) {
                return false;
            } else if (!r_2.c(this.emailTextColor, profileScreenTheme.emailTextColor)) {
                return false;
            } else if (!r_2.c(this.dateTextColor, profileScreenTheme.dateTextColor)) {
                return false;
            } else if (!r_2.c(this.levelUpTextColor, profileScreenTheme.levelUpTextColor)) {
                return false;
            } else {
                return r_2.c(this.legalTextColor, profileScreenTheme.legalTextColor);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Seeds with Long.hashCode(backgroundColor) times 31, folds in email, date and level-up
        // through o_2.d with 31, then adds Long.hashCode(legalTextColor) last.
        return Long.hashCode(this.legalTextColor) + o_2.d(this.levelUpTextColor,
                o_2.d(this.dateTextColor,
                        o_2.d(this.emailTextColor, Long.hashCode(this.backgroundColor) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        // Each i1_2.o call appends one value and the label for the next field, and a0_2.m closes
        // with the legal colour and a parenthesis.
        StringBuilder sb2 = new StringBuilder("ProfileScreenTheme(backgroundColor=");
        i1_2.o(this.backgroundColor, sb2, ", emailTextColor=");
        i1_2.o(this.emailTextColor, sb2, ", dateTextColor=");
        i1_2.o(this.dateTextColor, sb2, ", levelUpTextColor=");
        i1_2.o(this.levelUpTextColor, sb2, ", legalTextColor=");
        return a0_2.m(this.legalTextColor, sb2, ')');
    }
}
