/*
 * Builds a lookup table from the ordinals of the imported enum kb_2 to small case numbers.
 */
package enummap;

import com.ironsource.kb_2;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$com$ironsource$kb_2;

    static {
        // The table has one slot per constant, and unmapped ordinals stay 0. PER_DAY maps to 1 and
        // PER_HOUR to 2. If either constant is missing at runtime, the caught NoSuchFieldError
        // leaves its slot at 0.
        int[] map = new int[kb_2.values().length];
        try {
            map[kb_2.PER_DAY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[kb_2.PER_HOUR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored2) {
        }
        $SwitchMap$com$ironsource$kb_2 = map;
    }
}
