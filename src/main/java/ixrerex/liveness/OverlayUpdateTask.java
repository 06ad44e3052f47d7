/*
 * Suspend task that hands one extraction update to the processor's overlay, if there is one.
 * create and invoke each build a new instance with the same processor and update, bound to the new
 * continuation. invokeSuspend does the work in a single step with no suspension point.
 */
package ixrerex.liveness;

import com.ixrerex.core.extraction.ExtractionUpdateInterface;
import com.ixrerex.core.overlay.Overlay;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import unnamed.LivenessProcessor;

public final class OverlayUpdateTask extends SuspendLambda implements Function1<Object, Object> {

    public OverlayUpdateTask(LivenessProcessor processor, ExtractionUpdateInterface update, Continuation continuation) {
        super(1, continuation);
        this.processor = processor;
        this.update = update;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new OverlayUpdateTask(this.processor, this.update, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return new OverlayUpdateTask(this.processor, this.update, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Overlay overlay = this.processor.getOverlay();
        // With no overlay the update is dropped rather than queued, so an overlay attached later
        // sees only later updates.
        if (overlay != null) {
            overlay.update(this.update);
        }
        return Unit.INSTANCE;
    }

    public final LivenessProcessor processor;
    public final ExtractionUpdateInterface update;
}
