/*
 * Wraps a continuation with its own execution context. getContext reports the stored context
 * rather than the wrapped continuation's, resumeWith passes results straight through, and
 * getCallerFrame exposes the wrapped continuation as the caller frame.
 */
package coroutines;

import coroutinecore.ContinuationHandle;
import coroutinecore.ExecutionContext;

import stackframes.StackFrameLink;

public final class CallerFrameContinuation implements ContinuationHandle, StackFrameLink {
    public final ContinuationHandle continuation;
    public final ExecutionContext context;

    public CallerFrameContinuation(ContinuationHandle continuation, ExecutionContext context) {
        this.continuation = continuation;
        this.context = context;
    }

    /**
     * Returns the wrapped continuation as the caller frame only when it implements StackFrameLink;
     * otherwise it returns null.
     */
    @Override // stackframes.StackFrameLink
    public StackFrameLink getCallerFrame() {
        ContinuationHandle continuation = this.continuation;
        if (continuation instanceof StackFrameLink) {
            return (StackFrameLink) continuation;
        }
        return null;
    }

    /**
     * Returns the context given to the constructor, even when it differs from the wrapped
     * continuation's own context.
     */
    @Override // coroutinecore.ContinuationHandle
    public ExecutionContext getContext() {
        return this.context;
    }

    @Override // coroutinecore.ContinuationHandle
    public void resumeWith(Object obj) {
        this.continuation.resumeWith(obj);
    }
}
