/*
 * Holds the default three-argument collector function, checked when the class is initialised.
 */
package coroutines;

import functions.Callback3;

import stackframes.ArityChecks;

public abstract class FlowDefaults {
    public static final Callback3 DEFAULT_COLLECTOR;

    static {
        EmitFunction defaultCollector = EmitFunction.INSTANCE;
        ArityChecks.checkArity(3, defaultCollector);
        DEFAULT_COLLECTOR = defaultCollector;
    }
}
