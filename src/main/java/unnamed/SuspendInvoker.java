/*
 * A one-shot continuation that runs block with itself as the continuation. On the first resume,
 * label 0, it invokes block. If block suspends, its marker value goes back to the caller. The next
 * resume, label 1, returns the delivered result. Any later resume reaches the already-completed
 * error.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.TypeIntrinsics;

public final class SuspendInvoker extends ContinuationImpl {
    public int label;
    public final Function1 block;

    public SuspendInvoker(Function1 function1, Continuation continuation) {
        super(continuation);
        this.block = function1;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        if (i == 0) {
            this.label = 1;
            // throwOnFailure rethrows the exception if this resume carries a failed Result.
            ResultKt.throwOnFailure(obj);
            // Checks that block is a one-argument function before it is invoked.
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(this.block, 1);
            return this.block.invoke(this);
        }
        if (i == 1) {
            this.label = 2;
            ResultKt.throwOnFailure(obj);
            return obj;
        }
        NullChecks.throwIllegalState("This coroutine had already completed");
        return null;
    }
}
