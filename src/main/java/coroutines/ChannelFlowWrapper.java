/*
 * An operator flow that adds no operators of its own. It keeps a source stream plus context,
 * capacity and overflow settings, and collecting it collects the source directly.
 */
package coroutines;

import channels.OverflowPolicy;

import coroutinecore.ContinuationHandle;
import coroutinecore.ExecutionContext;

import intrinsics.SuspendState;

import results.UnitValue;

import streams.ValueCollector;
import streams.ValueStream;

public final class ChannelFlowWrapper extends OperatorFlow {
    public ChannelFlowWrapper(int i, ExecutionContext context, OverflowPolicy overflow, ValueStream source) {
        super(i, context, overflow, source);
    }

    /**
     * Builds a fresh wrapper over the same source with the new settings. The constructor takes the
     * int first and the context second, so the arguments are reordered here.
     */
    @Override
    public ChannelFlowBase create(ExecutionContext context, int i, OverflowPolicy overflow) {
        return new ChannelFlowWrapper(i, context, overflow, this.source);
    }

    /**
     * Nothing is layered on the source, so dropping operators returns the source unchanged.
     */
    @Override
    public ValueStream dropOperators() {
        return this.source;
    }

    /**
     * Passes the suspension marker through when the source suspends. Any other result from the
     * source is replaced by UnitValue.INSTANCE.
     */
    @Override
    public Object flowCollect(ValueCollector collector, ContinuationHandle continuation) {
        ValueStream source = this.source;
        Object result = source.collect(collector, continuation);
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        return result == suspended ? result : UnitValue.INSTANCE;
    }
}
