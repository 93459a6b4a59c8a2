package app.theme;

import formatting.ColorFormat;

import graphics.ColorUtils;

import app.core2.ColorScheme;
import app.core2.ColorTokens;
import app.core2.Constants;
import app.core2.ExtraColors;

import text.ColorText;

/**
 * Loader and background colors for the loading screen. defaultTheme pairs a scheme tone loader
 * with a white background.
 */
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
        if (!ColorUtils.areEqual(this.loaderColor, loadingScreenTheme.loaderColor)) return false;
        if (!ColorUtils.areEqual(this.backgroundColor, loadingScreenTheme.backgroundColor))
            return false;
        return true;
    }

    /**
     * loaderColor's hash times 31 plus backgroundColor's hash. For example, raw values 3 and 4
     * give 3 * 31 + 4 = 97. equals compares the same two fields.
     */
    @Override
    public int hashCode() {
        int seed = ColorUtils.hashSeed;
        int result = Long.hashCode(this.loaderColor) * 31;
        return Long.hashCode(this.backgroundColor) + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("LoadingScreenTheme(loaderColor=");
        ColorText.appendColor(this.loaderColor, builder, ", backgroundColor=");
        return ColorFormat.appendLast(this.backgroundColor, builder, ')');
    }

    // Defaults

    public static final LoadingScreenTheme defaultTheme = new LoadingScreenTheme(
            ColorScheme.tone12,
            ColorTokens.white
    );

    static {
        // Unused reads of shared color tokens.
        long accent1 = ExtraColors.accent1;
        long shade2 = ColorTokens.shade2;
        long contentAlpha1 = Constants.contentAlpha1;
        long contentAlpha9 = Constants.contentAlpha9;
    }

}
