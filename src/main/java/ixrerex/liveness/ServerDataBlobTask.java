/*
 * Coroutine body that prepares the session and then hands the received liveness data to a finish
 * handler built around the listener of the session's processor callback. The order matters:
 * prepare runs first and the callback field is read afterwards, so the callback must be set by the
 * time prepare returns.
 */
package ixrerex.liveness;

import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;

public final class ServerDataBlobTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public ServerDataBlobTask(LivenessSession session, LivenessDataModel dataModel, Continuation continuation) {
        super(2, continuation);
        this.session = session;
        this.dataModel = dataModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ServerDataBlobTask(this.session, this.dataModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ServerDataBlobTask) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        session.prepare();

        LivenessProcessorCallback livenessProcessorCallback = session.livenessProcessorCallback;
        if (livenessProcessorCallback == null) {
            // An unset callback raises Kotlin's uninitialized-property exception instead of a
            // NullPointerException, and the throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("livenessProcessorCallback");
            throw null;
        }

        LivenessFinishHandler handler = new LivenessFinishHandler(livenessProcessorCallback.listener);
        // A new handler is created for each data blob and used once.
        handler.invoke(dataModel);

        return Unit.INSTANCE;
    }

    public final LivenessSession session;
    public final LivenessDataModel dataModel;
}
