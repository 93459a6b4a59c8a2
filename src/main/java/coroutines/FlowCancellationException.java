/*
 * A cancellation exception for flows that does not record where it was created.
 */
package coroutines;

import java.util.concurrent.CancellationException;

public final class FlowCancellationException extends CancellationException {
    public FlowCancellationException(String message) {
        super(message);
    }

    /**
     * Sets an empty stack trace and returns without capturing the current call stack.
     */
    @Override // java.lang.Throwable
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
