/*
 * Wraps LivenessSession.stop in a Kotlin suspend lambda so it can be launched as a coroutine.
 * invoke builds a fresh instance bound to the given continuation and runs its body at once; the
 * body has no suspension point, so it finishes in a single step.
 */
package ixrerex.liveness;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LivenessStopSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LivenessSession owner;

    public LivenessStopSuspend(LivenessSession session, Continuation continuation) {
        super(2, continuation);
        this.owner = session;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LivenessStopSuspend(this.owner, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        return new LivenessStopSuspend(this.owner, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows the failure if the resumed value is a failed Result, before stop is called.
        ResultKt.throwOnFailure(obj);
        this.owner.stop();
        return Unit.INSTANCE;
    }
}
