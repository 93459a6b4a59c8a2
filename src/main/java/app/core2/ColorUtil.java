package app.core2;

/**
 * The theme classes' equals, hashCode and toString helpers for packed colours (one helper for the
 * names the themes call it by).
 */
public final class ColorUtil {
    public static final int seed = 0;

    private ColorUtil() {
    }

    public static boolean isEqual(long first, long second) {
        return first == second;
    }

    /** Folds [value] into the running hash: (hash + value's hash) times [factor]. */
    public static int combine(long value, int hash, int factor) {
        return (hash + Long.hashCode(value)) * factor;
    }

    /** Appends the colour as Color(0x…) and then [suffix]. */
    public static void append(long color, StringBuilder builder, String suffix) {
        builder.append("Color(0x").append(Long.toHexString(color)).append(')').append(suffix);
    }

    public static String finish(long color, StringBuilder builder, char end) {
        append(color, builder, "");
        return builder.append(end).toString();
    }
}
