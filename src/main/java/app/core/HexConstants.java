/*
 * Shared inclusive range 0 to 15, the sixteen values one hexadecimal digit can hold.
 */
package app.core;

public abstract class HexConstants {
    public static final kotlin.ranges.IntRange hexRange = new kotlin.ranges.IntRange(0, 15);
}
