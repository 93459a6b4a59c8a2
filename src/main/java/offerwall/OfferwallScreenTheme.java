/*
 * Immutable wrapper around one background colour for an offerwall screen, with DEFAULT_THEME built
 * from ColorTokens.white when the class initialises. Equality, hashing and the text form depend
 * only on backgroundColor.
 */
package offerwall;

import app.core2.ColorUtil;
import app.core2.ColorTokens;

public final class OfferwallScreenTheme {
    public static final OfferwallScreenTheme DEFAULT_THEME;
    public final long backgroundColor;

    static {
        DEFAULT_THEME = new OfferwallScreenTheme(ColorTokens.white);
        // Palette values read during class initialisation; not used further.
        long shade2 = ColorTokens.shade2;
    }

    public OfferwallScreenTheme(long backgroundColor) {
        super();
        this.backgroundColor = backgroundColor;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OfferwallScreenTheme)) {
            return false;
        } else if (!ColorUtil.isEqual(this.backgroundColor, ((OfferwallScreenTheme)other).backgroundColor)) {
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        int ignored = ColorUtil.seed;
        // The hash is Long.hashCode of backgroundColor alone.
        return Long.hashCode(this.backgroundColor);
    }

    public String toString() {
        StringBuilder builder = (new StringBuilder()).append("OfferwallScreenTheme(backgroundColor=");
        // ColorUtil.finish receives the colour, the labelled builder and the closing ')', and its
        // result is returned.
        return ColorUtil.finish(this.backgroundColor, builder, ')');
    }
}
