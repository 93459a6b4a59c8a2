/*
 * Shared constants: an empty continuation array and two Marker sentinels named NULL and
 * UNINITIALIZED.
 */
package coroutines;

import coroutinecore.ContinuationHandle;

import markers.Marker;

public abstract class FlowSentinels {
    /**
     * A zero-length array that can be shared wherever no continuations are present.
     */
    public static final ContinuationHandle[] EMPTY_CONTINUATIONS = new ContinuationHandle[0];
    public static final Marker NULL_SENTINEL = new Marker("NULL", 3);
    public static final Marker UNINITIALIZED_SENTINEL = new Marker("UNINITIALIZED", 3);
}
