/*
 * Single-method contract that produces a fetch result, possibly suspending through the given
 * continuation.
 */
package fetcher;

import coroutines.Continuation;

public interface Fetcher {
    Object fetch(Continuation continuation);
}
