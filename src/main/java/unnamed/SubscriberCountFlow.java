package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/** The subscriber count of a SlotPool as a shared flow that replays the latest count. */
public final class SubscriberCountFlow {
    public final MutableSharedFlow flow;
    public int count;

    public SubscriberCountFlow(int replay, int bufferCapacity, BufferOverflow overflow) {
        flow = SharedFlowKt.MutableSharedFlow(replay, bufferCapacity, overflow);
    }

    public synchronized void emitCount(int count) {
        this.count = count;
        flow.tryEmit(count);
    }

    public synchronized void increment(int delta) {
        emitCount(count + delta);
    }
}
