/*
 * Immutable pair of a long status bar color and a light-mode flag, with value equality, a 31-based
 * hash and a readable toString; the default preset is white with light mode on.
 */
package app.theme;

import app.core2.ColorUtil;

import app.core2.ColorTokens;

public final class EdgeToEdgeSetupTheme {

    public EdgeToEdgeSetupTheme(long statusBarColor, boolean shouldUseLightMode) {
        this.statusBarColor = statusBarColor;
        this.shouldUseLightMode = shouldUseLightMode;
    }

    public final long statusBarColor;
    public final boolean shouldUseLightMode;

    // public methods

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EdgeToEdgeSetupTheme)) return false;
        EdgeToEdgeSetupTheme edgeToEdgeSetupTheme = (EdgeToEdgeSetupTheme) o;
        // The color goes through ColorUtil.isEqual, while the flag is compared directly.
        if (!ColorUtil.isEqual(this.statusBarColor, edgeToEdgeSetupTheme.statusBarColor))
            return false;
        return this.shouldUseLightMode == edgeToEdgeSetupTheme.shouldUseLightMode;
    }

    @Override
    public int hashCode() {
        int seed = ColorUtil.seed;
        // Example: a color whose Long.hashCode is 2, with the flag true, gives 2 * 31 + 1231 =
        // 1293, since Boolean.hashCode(true) is 1231 and Boolean.hashCode(false) is 1237.
        int result = Long.hashCode(this.statusBarColor) * 31;
        return Boolean.hashCode(this.shouldUseLightMode) + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("EdgeToEdgeSetupTheme(statusBarColor=");
        ColorUtil.append(this.statusBarColor, builder, ", shouldUseLightMode=");
        return builder.append(this.shouldUseLightMode).append(')').toString();
    }

    // Defaults

    public static final EdgeToEdgeSetupTheme defaultTheme = new EdgeToEdgeSetupTheme(
            ColorTokens.white,
            true
    );

}
