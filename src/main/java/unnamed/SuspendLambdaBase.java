package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * A suspending function object, as the Kotlin compiler makes them; its subclasses implement the raw
 * function interface of their arity themselves.
 */
public abstract class SuspendLambdaBase extends ContinuationImpl {
    public SuspendLambdaBase(int arity, Continuation<Object> completion) {
        super(completion);
    }
}
