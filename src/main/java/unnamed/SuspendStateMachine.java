package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The continuation state for SuspendCalls.execute. The spilled fields hold locals across a
 * suspension point.
 */
public final class SuspendStateMachine extends ContinuationImpl {
    public Object spilledFirst;
    public SavedState spilledState;
    public Object spilledSecond;
    public Object result;
    public int label;

    public SuspendStateMachine(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Saves the value the suspension resumed with, for the resumed step to read.
        this.result = obj;
        // Flag the call as resumed so the suspend function continues from its saved state.
        this.label |= Integer.MIN_VALUE;
        // The regular arguments are null because all state comes back from this continuation.
        return SuspendCalls.execute(null, null, null, null, this);
    }
}
