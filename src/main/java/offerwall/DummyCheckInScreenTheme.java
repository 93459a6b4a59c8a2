/*
 * Immutable colour set for a check-in screen, holding header background, ad background and title
 * text colours as long values. DEFAULT_THEME is built once in the static initialiser from
 * ColorScheme and ColorTokens entries. equals, hashCode and toString all cover the same three
 * colours, so themes passing the d1.r_2.c check on each field compare equal.
 */
package offerwall;

import app.core2.ColorScheme;
import app.core2.ColorTokens;
import app.core2.ExtraColors;
import app.core2.ExtraTokens;

public final class DummyCheckInScreenTheme {
    public static final DummyCheckInScreenTheme DEFAULT_THEME;
    public final long headerBackgroundColor;
    public final long adBackgroundColor;
    public final long titleTextColor;

    static {
        // Defaults: tone7 for the header, tone1 for the ad background, black for the title.
        DEFAULT_THEME = new DummyCheckInScreenTheme(ColorScheme.tone7, ColorScheme.tone1, ColorTokens.black);
        // Palette values read during class initialisation; not used further.
        long accent = ExtraColors.accent;
        long shade2 = ColorTokens.shade2;
        long shade = ExtraTokens.shade;
        long shade6 = ColorTokens.shade6;
        long white = ColorTokens.white;
    }

    public DummyCheckInScreenTheme(long headerBackgroundColor, long adBackgroundColor, long titleTextColor) {
        super();
        this.headerBackgroundColor = headerBackgroundColor;
        this.adBackgroundColor = adBackgroundColor;
        this.titleTextColor = titleTextColor;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof DummyCheckInScreenTheme) {
                // Fields are checked in declaration order with d1.r_2.c; the first mismatch falls
                // through to return false.
                if (d1.r_2.c(this.headerBackgroundColor, ((DummyCheckInScreenTheme)other).headerBackgroundColor)) {
                    if (d1.r_2.c(this.adBackgroundColor, ((DummyCheckInScreenTheme)other).adBackgroundColor)) {
                        if (d1.r_2.c(this.titleTextColor, ((DummyCheckInScreenTheme)other).titleTextColor)) {
                            return true;
                        }
                    }
                }
            }

            return false;
        }
    }

    public int hashCode() {
        int ignored = d1.r_2.h;
        // The header hash times 31 and the ad colour go to kc.o_2.d, and the title colour's
        // Long.hashCode is added to that result.
        int headerHash = Long.hashCode(this.headerBackgroundColor) * 31;
        int partialHash = kc.o_2.d(this.adBackgroundColor, headerHash, 31);
        return Long.hashCode(this.titleTextColor) + partialHash;
    }

    public String toString() {
        // Labels follow field order and go with the builder to q.i1_2.o and then d0.a0_2.m; the
        // closing ')' goes to the last call, whose result is returned.
        StringBuilder builder = (new StringBuilder()).append("DummyCheckInScreenTheme(headerBackgroundColor=");
        q.i1_2.o(this.headerBackgroundColor, builder, ", adBackgroundColor=");
        q.i1_2.o(this.adBackgroundColor, builder, ", titleTextColor=");
        return d0.a0_2.m(this.titleTextColor, builder, ')');
    }
}
