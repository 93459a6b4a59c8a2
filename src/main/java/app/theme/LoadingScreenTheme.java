/*
 * Immutable value of two long colors for a loading screen, the loader and the background, with
 * field-wise equality, a 31-based hash and toString. The default preset pairs ColorScheme.tone12
 * with white.
 */
package app.theme;

import app.core2.ColorUtil;

import app.core2.ColorScheme;
import app.core2.ColorTokens;

public final class LoadingScreenTheme {

    public LoadingScreenTheme(long loaderColor, long backgroundColor) {
        this.loaderColor = loaderColor;
        this.backgroundColor = backgroundColor;
    }

    public final long loaderColor;
    public final long backgroundColor;

    // public methods

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoadingScreenTheme)) return false;
        LoadingScreenTheme loadingScreenTheme = (LoadingScreenTheme) o;
        // Loader color is checked first; a mismatch there returns false before the background is
        // compared.
        if (!ColorUtil.isEqual(this.loaderColor, loadingScreenTheme.loaderColor)) return false;
        if (!ColorUtil.isEqual(this.backgroundColor, loadingScreenTheme.backgroundColor))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int seed = ColorUtil.seed;
        // Example: hashes of 1 for the loader and 2 for the background give 1 * 31 + 2 = 33.
        int result = Long.hashCode(this.loaderColor) * 31;
        return Long.hashCode(this.backgroundColor) + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("LoadingScreenTheme(loaderColor=");
        // append writes the loader color and the next label; finish adds the background and the
        // closing parenthesis.
        ColorUtil.append(this.loaderColor, builder, ", backgroundColor=");
        return ColorUtil.finish(this.backgroundColor, builder, ')');
    }

    // Defaults

    public static final LoadingScreenTheme defaultTheme = new LoadingScreenTheme(
            ColorScheme.tone12,
            ColorTokens.white
    );

    static {
        // Unused reads of shared color tokens.
        long shade2 = ColorTokens.shade2;
    }

}
