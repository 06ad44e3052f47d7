package unnamed;

import kotlin.coroutines.Continuation;

/** A subscriber slot of a SlotPool: taken by allocate, given back by free with the waiters to resume. */
public abstract class FlowSlot {
    public abstract boolean allocate(SlotPool pool);

    public abstract Continuation[] free(SlotPool pool);
}
