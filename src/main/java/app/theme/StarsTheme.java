/*
 * Immutable pair of long colors for star ratings, highlighted and unhighlighted, with field-wise
 * equality, a 31-based hash and toString. The default preset sets both to white, so the two states
 * share a color unless a caller supplies a different theme.
 */
package app.theme;

import app.core2.ColorUtil;

import app.core2.ColorTokens;

public final class StarsTheme {

    public StarsTheme(long highlightedStarColor, long unhighlightedStarColor) {
        this.highlightedStarColor = highlightedStarColor;
        this.unhighlightedStarColor = unhighlightedStarColor;
    }

    public final long highlightedStarColor;
    public final long unhighlightedStarColor;

    // public methods

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StarsTheme)) return false;
        StarsTheme starsTheme = (StarsTheme) o;
        // Highlighted is compared before unhighlighted; the first mismatch returns false.
        if (!ColorUtil.isEqual(this.highlightedStarColor, starsTheme.highlightedStarColor))
            return false;
        if (!ColorUtil.isEqual(this.unhighlightedStarColor, starsTheme.unhighlightedStarColor))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int seed = ColorUtil.seed;
        // Example: with both colors equal and each hashing to 5, the result is 5 * 31 + 5 = 160.
        int result = Long.hashCode(this.highlightedStarColor) * 31;
        return Long.hashCode(this.unhighlightedStarColor) + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("StarsTheme(highlightedStarColor=");
        // append writes the highlighted color and the next label; finish adds the other color and
        // ')'.
        ColorUtil.append(this.highlightedStarColor, builder, ", unhighlightedStarColor=");
        return ColorUtil.finish(this.unhighlightedStarColor, builder, ')');
    }

    // Defaults

    public static final StarsTheme defaultTheme = new StarsTheme(
            ColorTokens.white,
            ColorTokens.white
    );


}
