/*
 * Two shared ComposableBlock constants, each wrapping a HistoryLambdas content value with a fixed
 * integer key and a false flag.
 */
package theme2;

import composables.ComposableBlock;

public abstract class CacheSettings {
    public static final ComposableBlock LONG_TTL;
    public static final ComposableBlock SHORT_TTL;

    static {
        // LONG_TTL wraps primaryContent and SHORT_TTL wraps secondaryContent. The integer keys are
        // passed to the constructor exactly as written.
        HistoryLambdas primary = HistoryLambdas.primaryContent;
        LONG_TTL = new ComposableBlock(788257000, primary, false);
        HistoryLambdas secondary = HistoryLambdas.secondaryContent;
        SHORT_TTL = new ComposableBlock(1716818399, secondary, false);
    }
}
