/*
 * Immutable value of three long colors for a loading icon: border, loader and image. Equality
 * checks each through ColorUtil.isEqual, the hash folds them with 31, and toString chains
 * ColorUtil appenders. The default preset uses ColorScheme.tone3 for the border and
 * ColorScheme.tone5 for both loader and image.
 */
package app.theme;

import app.core2.ColorUtil;

import app.core2.ColorScheme;
import app.core2.ColorTokens;

public final class OfferwallLoadingIconTheme {

    /**
     * All parameters are long, so swapping loader and image compiles silently; the order is
     * border, loader, image.
     */
    public OfferwallLoadingIconTheme(long borderColor, long loaderColor, long imageColor) {
        this.borderColor = borderColor;
        this.loaderColor = loaderColor;
        this.imageColor = imageColor;
    }

    public final long borderColor;
    public final long loaderColor;
    public final long imageColor;

    // public methods

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OfferwallLoadingIconTheme)) return false;
        OfferwallLoadingIconTheme offerwallLoadingIconTheme = (OfferwallLoadingIconTheme) o;
        if (!ColorUtil.isEqual(this.borderColor, offerwallLoadingIconTheme.borderColor))
            return false;
        if (!ColorUtil.isEqual(this.loaderColor, offerwallLoadingIconTheme.loaderColor))
            return false;
        if (!ColorUtil.isEqual(this.imageColor, offerwallLoadingIconTheme.imageColor))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int seed = ColorUtil.seed;
        // Border is scaled by 31, loader is merged by ColorUtil.combine, and image is added last.
        int result = Long.hashCode(this.borderColor) * 31;
        result = ColorUtil.combine(this.loaderColor, result, 31);
        return Long.hashCode(this.imageColor) + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("OfferwallLoadingIconTheme(borderColor=");
        // Appends follow field order; each writes a color and then the next label, before finish
        // closes the text.
        ColorUtil.append(this.borderColor, builder, ", loaderColor=");
        ColorUtil.append(this.loaderColor, builder, ", imageColor=");
        return ColorUtil.finish(this.imageColor, builder, ')');
    }

    // Defaults

    public static final OfferwallLoadingIconTheme defaultTheme = new OfferwallLoadingIconTheme(
            ColorScheme.tone3,
            ColorScheme.tone5,
            ColorScheme.tone5
    );

    static {
        // Unused reads of shared color tokens.
        long shade3 = ColorTokens.shade3;
        long shade6 = ColorTokens.shade6;
    }

}
