/*
 * A coroutine body that runs the controller's liveness engine. invoke makes a fresh copy bound to
 * the given continuation, and invokeSuspend calls the engine's run once on the thread the
 * coroutine runs on.
 */
package ixrerex.liveness;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Runs the liveness engine's loop. */
public final class LivenessRunSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    private final LivenessRunController controller;

    public LivenessRunSuspend(LivenessRunController controller, Continuation continuation) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, continuation);
        this.controller = controller;
    }

    @Override
    public Continuation create(Object scope, Continuation continuation) {
        return new LivenessRunSuspend(controller, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((LivenessRunSuspend) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows a failed result passed in on resume, before the engine starts.
        ResultKt.throwOnFailure(result);
        controller.liveness.run();
        return Unit.INSTANCE;
    }
}
