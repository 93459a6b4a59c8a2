/*
 * A value stream that can rebuild itself for a given context, capacity and overflow policy.
 */
package coroutines;

import channels.OverflowPolicy;

import coroutinecore.ExecutionContext;

import streams.ValueStream;

public interface ChannelFlowFactory extends ValueStream {
    ValueStream createFlow(ExecutionContext context, int capacity, OverflowPolicy overflow);
}
