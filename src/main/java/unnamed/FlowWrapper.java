package unnamed;

import kotlin.coroutines.Continuation;

public final class FlowWrapper implements SharedFlowSource, FlowSource, FusibleSource {
    public final MutableFlowSource source;

    public FlowWrapper(MutableFlowSource flow) {
        this.source = flow;
    }

    @Override
    public final Object collect(FlowSink sink, Continuation continuation) {
        return this.source.collect(sink, continuation);
    }

    @Override
    public final FlowSource fuse(ContextChain context, int i, OverflowPolicy policy) {
        // Returns itself only for DROP_OLDEST with capacity 0, 1 or -2. Any other capacity or
        // policy gets a fused flow.
        return ((i < 0 || i >= 2) && i != -2 || policy != OverflowPolicy.DROP_OLDEST) ? FlowOperators.fuse(this, context, i, policy) : this;
    }
}
