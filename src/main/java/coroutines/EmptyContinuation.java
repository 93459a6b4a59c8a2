/*
 * A continuation that does nothing when resumed, exposed as a single shared instance.
 */
package coroutines;

import coroutinecore.ContinuationHandle;
import coroutinecore.EmptyExecutionContext;
import coroutinecore.ExecutionContext;

public final class EmptyContinuation implements ContinuationHandle {
    public static final EmptyContinuation EMPTY = new EmptyContinuation();

    /**
     * Reports the empty execution context, so lookups on it find no entries.
     */
    @Override // coroutinecore.ContinuationHandle
    public ExecutionContext getContext() {
        return EmptyExecutionContext.INSTANCE;
    }

    /**
     * Drops whatever result it is resumed with.
     */
    @Override // coroutinecore.ContinuationHandle
    public void resumeWith(Object obj) {
    }
}
