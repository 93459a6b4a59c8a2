/*
 * Holds fixed Compose color constants, all computed once at class initialization: white, black,
 * seven opaque shades and a translucent black.
 */
package app.core2;

import androidx.compose.ui.graphics.ColorKt;

public abstract class ColorTokens {
    /**
     * Each literal is 0xAARRGGBB, so the leading FF makes these colors fully opaque.
     */
    public static final long white = ColorKt.Color(0xFFFFFFFFL);
    public static final long black = ColorKt.Color(0xFF000000L);

    /**
     * For example, 0xFF007AFF is alpha 0xFF, red 0x00, green 0x7A and blue 0xFF.
     */
    public static final long shade1 = ColorKt.Color(0xFF007AFFL);
    public static final long shade2 = ColorKt.Color(0xFFF4F8FBL);
    public static final long shade3 = ColorKt.Color(0xFFE4E9F0L);
    public static final long shade4 = ColorKt.Color(0xFFC3CEDBL);
    public static final long shade5 = ColorKt.Color(0xFFA8B6C7L);
    public static final long shade6 = ColorKt.Color(0xFF778495L);
    public static final long shade7 = ColorKt.Color(0xFF5C6673L);

    /**
     * Black at alpha 0.4.
     */
    public static final long dimmedBlack = ColorKt.Color(0f, 0f, 0f, 0.4f, androidx.compose.ui.graphics.colorspace.ColorSpaces.INSTANCE.getSrgb());

    static {
        ColorKt.Color(0xFFFF45C0L);
    }
}
