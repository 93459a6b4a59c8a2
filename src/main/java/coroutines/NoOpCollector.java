/*
 * A value collector that accepts values and does nothing with them.
 */
package coroutines;

import coroutinecore.ContinuationHandle;

import results.UnitValue;

import streams.ValueCollector;

public final class NoOpCollector implements ValueCollector {
    public static final NoOpCollector INSTANCE = new NoOpCollector();

    /**
     * Discards the value and returns UnitValue.INSTANCE at once, so it never suspends.
     */
    @Override // streams.ValueCollector
    public Object emit(Object obj, ContinuationHandle continuation) {
        return UnitValue.INSTANCE;
    }
}
