/*
 * Exposes a MutableStateFlow as a plain Flow that also supports fusion. Collection goes straight
 * to the state flow. Fusion returns this same object when the request matches state-flow
 * semantics, and otherwise builds a fused flow through FlowOperators.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.internal.FusibleFlow;

public final class FlowWrapper implements SharedFlowSource, Flow, FusibleFlow {
    public final MutableStateFlow source;

    public FlowWrapper(MutableStateFlow flow) {
        this.source = flow;
    }

    @Override
    public final Object collect(FlowCollector sink, Continuation continuation) {
        // Collectors run on the state flow itself. They first receive its current value and then
        // later distinct updates.
        return this.source.collect(sink, continuation);
    }

    /**
     * Channel.CONFLATED is -1. It fails the capacity check and is not BUFFERED, so it gets a fused
     * flow even with DROP_OLDEST.
     */
    @Override
    public final Flow fuse(CoroutineContext context, int capacity, BufferOverflow policy) {
        // Returns itself only for DROP_OLDEST with capacity 0, 1 or BUFFERED. Any other capacity or
        // policy gets a fused flow.
        return ((capacity < 0 || capacity >= 2) && capacity != Channel.BUFFERED || policy != BufferOverflow.DROP_OLDEST) ? FlowOperators.fuse(this, context, capacity, policy) : this;
    }
}
