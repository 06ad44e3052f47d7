/*
 * Two-argument coroutine body that starts a LivenessProcessor through the static startProcessor
 * call. The scope argument only serves the Function2 shape. create copies the processor into a new
 * instance tied to the continuation, and invoke runs that instance's body.
 */
package ixrerex.liveness;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import unnamed.LivenessProcessor;

public final class ProcessorStartTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public ProcessorStartTask(LivenessProcessor processor, Continuation continuation) {
        super(2, continuation);
        this.processor = processor;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProcessorStartTask(this.processor, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProcessorStartTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows any exception passed in as the resume value before the processor
        // is touched.
        ResultKt.throwOnFailure(obj);
        LivenessProcessor.startProcessor(this.processor);
        return Unit.INSTANCE;
    }

    public final LivenessProcessor processor;
}
