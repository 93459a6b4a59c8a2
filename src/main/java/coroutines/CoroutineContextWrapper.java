/*
 * An execution context that holds a Throwable next to a wrapped context. All four context
 * operations go to the wrapped context.
 */
package coroutines;

import coroutinecore.ContextEntry;
import coroutinecore.ContextEntryKey;
import coroutinecore.ExecutionContext;

import functions.Callback2;

public final class CoroutineContextWrapper implements ExecutionContext {
    public final ExecutionContext context;
    public final Throwable exception;

    public CoroutineContextWrapper(ExecutionContext context, Throwable exception) {
        this.exception = exception;
        this.context = context;
    }

    /**
     * fold, get, minusKey and plus all forward to the wrapped context. So plus and minusKey return
     * contexts built by that context, and the exception field is not carried into them.
     */
    @Override // coroutinecore.ExecutionContext
    public Object fold(Object initial, Callback2 operation) {
        return this.context.fold(initial, operation);
    }

    @Override // coroutinecore.ExecutionContext
    public ContextEntry get(ContextEntryKey key) {
        return this.context.get(key);
    }

    @Override // coroutinecore.ExecutionContext
    public ExecutionContext minusKey(ContextEntryKey key) {
        return this.context.minusKey(key);
    }

    @Override // coroutinecore.ExecutionContext
    public ExecutionContext plus(ExecutionContext context) {
        return this.context.plus(context);
    }
}
