/*
 * A suspension frame owned by a ForwardingCollector. On resume it records the value and re-enters
 * the owner's emit.
 */
package coroutines;

import coroutinecore.ContinuationHandle;

import stackframes.SuspendingFrame;

public final class FlowContinuationImpl extends SuspendingFrame {
    public int label;
    public final ForwardingCollector owner;
    public Object result;

    public FlowContinuationImpl(ForwardingCollector collector, ContinuationHandle continuation) {
        super(continuation);
        this.owner = collector;
    }

    /**
     * Sets the sign bit of label while keeping its lower bits. It then calls owner.emit with a
     * null value and this frame.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
