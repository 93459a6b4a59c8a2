/*
 * Decides which collectors a shared flow uses and whether that flow needs a buffer.
 */
package coroutines;

import coroutinecore.ContinuationHandle;

public abstract class ChannelFlowPlan {
    public abstract ContinuationHandle[] getCollectors(SharedFlowBase sharedFlow);

    public abstract boolean requiresBuffer(SharedFlowBase sharedFlow);
}
