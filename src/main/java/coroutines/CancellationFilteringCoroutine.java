/*
 * A scoped coroutine that ignores flow cancellation from its children and passes every other child
 * failure to its own cancellation.
 */
package coroutines;

import coroutinecore.ContinuationHandle;
import coroutinecore.ExecutionContext;

import scoped.ScopedCoroutine;

public final class CancellationFilteringCoroutine extends ScopedCoroutine {
    public CancellationFilteringCoroutine(ContinuationHandle continuation, ExecutionContext context) {
        super(continuation, context);
    }

    /**
     * Returns true for a FlowCancellationException without cancelling itself. Any other cause goes
     * to cancelImpl, and that call's result is returned.
     */
    @Override // scoped.ScopedCoroutine
    public boolean childCancelled(Throwable cause) {
        if (cause instanceof FlowCancellationException) {
            return true;
        }
        return cancelImpl(cause);
    }
}
