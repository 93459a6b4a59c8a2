/*
 * Holds eighteen opaque colors, tone1 to tone18, as packed Compose color longs, each made by
 * ColorKt.Color from a 0xAARRGGBB literal. tone1 to tone6 are set by their own initializers and
 * tone7 to tone18 in the static block. Both run once, in textual order, at class initialization.
 */
package app.core2;

import androidx.compose.ui.graphics.ColorKt;

public abstract class ColorScheme {
    /**
     * The literal splits into alpha 0xFF (fully opaque), red 0xF9, green 0xF9 and blue 0xFF.
     */
    public static final long tone1 = ColorKt.Color(0xFFF9F9FFL);
    public static final long tone2 = ColorKt.Color(0xFFF3F2FFL);
    public static final long tone3 = ColorKt.Color(0xFFECECFFL);
    public static final long tone4 = ColorKt.Color(0xFFCDCDE8L);
    public static final long tone5 = ColorKt.Color(0xFF9D9DC1L);
    public static final long tone6 = ColorKt.Color(0xFF7E7E9AL);
    /**
     * A blank final: Java requires it to be assigned exactly once in the static block below, or
     * the class won't compile.
     */
    public static final long tone7;
    public static final long tone8;
    public static final long tone9;
    public static final long tone10;
    public static final long tone11;
    public static final long tone12;
    public static final long tone13;
    public static final long tone14;
    public static final long tone15;
    public static final long tone16;
    public static final long tone17;
    public static final long tone18;

    static {
        ColorKt.Color(0xFF514F6EL);
        ColorKt.Color(0xFF170F49L);
        ColorKt.Color(0xFF1F1F1FL);
        ColorKt.Color(0xFFDDFFF3L);
        // Any reorder of these assignments is safe, since no tone reads another; each only needs
        // its single assignment kept.
        tone7 = ColorKt.Color(0xFF6CFEC0L);
        tone8 = ColorKt.Color(0xFF4CEFAAL);
        tone9 = ColorKt.Color(0xFF0CDC91L);
        ColorKt.Color(0xFFFFFAECL);
        ColorKt.Color(0xFFFFF6D4L);
        ColorKt.Color(0xFFFFEAA1L);
        tone10 = ColorKt.Color(0xFFFFD74BL);
        tone11 = ColorKt.Color(0xFFFBC403L);
        ColorKt.Color(0xFFFF9C54L);
        ColorKt.Color(0xFFFF7E21L);
        ColorKt.Color(0xFFEE6806L);
        ColorKt.Color(0xFF8D74FCL);
        tone12 = ColorKt.Color(0xFF775DEEL);
        tone13 = ColorKt.Color(0xFF6145E1L);
        tone14 = ColorKt.Color(0xFFFF678BL);
        tone15 = ColorKt.Color(0xFFFF4B5FL);
        ColorKt.Color(0xFFD9395EL);
        tone16 = ColorKt.Color(0xFF6B97FFL);
        ColorKt.Color(0xFF4B80FFL);
        tone17 = ColorKt.Color(0xFF2E66EDL);
        ColorKt.Color(0xFF3043A8L);
        ColorKt.Color(0xFF1D2D82L);
        ColorKt.Color(0xFF172467L);
        tone18 = ColorKt.Color(0xFFFFC654L);
        ColorKt.Color(0xFFFFA800L);
        ColorKt.Color(0xFFEEA106L);
    }
}
