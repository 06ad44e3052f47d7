/*
 * Wraps a flow in ChannelFlowOperatorImpl with the given context, buffer capacity and overflow
 * policy, the internal kotlinx.coroutines operator used for fusion.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.internal.ChannelFlowOperatorImpl;

/** Flow fusion as kotlinx.coroutines does it for shared flows. */
public final class FlowOperators {
    public static Flow fuse(Flow flow, CoroutineContext context, int capacity, BufferOverflow policy) {
        return new ChannelFlowOperatorImpl(flow, context, capacity, policy);
    }
}
