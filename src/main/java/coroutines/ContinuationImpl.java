/*
 * A suspension frame whose owner is a Validator. On resume it stores the resumed value and calls
 * back into the owner's emit with itself as the continuation.
 */
package coroutines;

import coroutinecore.ContinuationHandle;

import stackframes.SuspendingFrame;

public final class ContinuationImpl extends SuspendingFrame {
    public Validator label;
    public Object pending;
    public final Validator owner;
    public Object result;
    public int state;

    public ContinuationImpl(Validator validator, ContinuationHandle continuation) {
        super(continuation);
        this.owner = validator;
    }

    /**
     * Sets the sign bit of state while keeping its lower bits. It then calls owner.emit with a
     * null value and this frame.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
