/*
 * Turns a producer channel into a value collector, so each emitted value becomes a send on that
 * channel.
 */
package coroutines;

import channels.ProducerChannel;

import coroutinecore.ContinuationHandle;

import intrinsics.SuspendState;

import results.UnitValue;

import streams.ValueCollector;

public final class FlowCollectorAdapter implements ValueCollector {
    public final ProducerChannel delegate;

    public FlowCollectorAdapter(ProducerChannel channel) {
        this.delegate = channel;
    }

    /**
     * Passes the suspension marker through when send suspends. Otherwise it returns
     * UnitValue.INSTANCE, whatever send itself returned.
     */
    @Override // streams.ValueCollector
    public Object emit(Object value, ContinuationHandle continuation) {
        Object result = this.delegate.send(value, continuation);
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        return result == suspended ? result : UnitValue.INSTANCE;
    }
}
