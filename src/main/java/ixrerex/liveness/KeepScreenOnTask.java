/*
 * Suspend task that sets or clears the keep-screen-on flag on the processor's scan view, using the
 * boolean captured at construction. Each invocation builds a new copy bound to the given
 * continuation and runs its body at once. If the processor has no scan view, nothing happens.
 */
package ixrerex.liveness;

import android.view.View;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import unnamed.LivenessProcessor;

public final class KeepScreenOnTask extends SuspendLambda implements Function1<Object, Object> {

    public KeepScreenOnTask(LivenessProcessor processor, boolean keepScreenOn, Continuation continuation) {
        super(1, continuation);
        this.processor = processor;
        this.keepScreenOn = keepScreenOn;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new KeepScreenOnTask(this.processor, this.keepScreenOn, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return new KeepScreenOnTask(this.processor, this.keepScreenOn, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        View view = this.processor.getScanView();
        // When the scan view is null the flag is dropped, and this task does not retry it later.
        if (view != null) {
            view.setKeepScreenOn(this.keepScreenOn);
        }
        return Unit.INSTANCE;
    }

    public final LivenessProcessor processor;
    public final boolean keepScreenOn;
}
