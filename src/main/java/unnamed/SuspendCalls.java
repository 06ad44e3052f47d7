package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** The suspend call whose state SuspendStateMachine keeps. */
public final class SuspendCalls {
    /**
     * Resumed through its state machine (the arguments null, the state in the continuation), it
     * gives back the value the suspension resumed with, or throws its failure.
     */
    public static Object execute(Object first, Object state, Object second, Object extra, Continuation continuation) {
        if (continuation instanceof SuspendStateMachine && (((SuspendStateMachine) continuation).label & Integer.MIN_VALUE) != 0) {
            SuspendStateMachine machine = (SuspendStateMachine) continuation;
            machine.label -= Integer.MIN_VALUE;
            ResultKt.throwOnFailure(machine.result);
            return machine.result;
        }
        return Unit.INSTANCE;
    }
}
