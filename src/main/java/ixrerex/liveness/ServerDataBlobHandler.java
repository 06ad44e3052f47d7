/*
 * A coroutine body that turns one engine event into a LivenessDataModel and passes it on. Images
 * come from the event together with the session's context and camera-data map, and the data blob
 * comes from the event and the context. A ServerDataBlobTask for the same session then takes the
 * model.
 */
package ixrerex.liveness;

import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel;
import com.ixrerex.liveness.DaClient2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Turns the engine's "server_data_blob" event into the liveness result and hands it on. */
public final class ServerDataBlobHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    private final LivenessSession session;
    private final DaClient2.Event event;

    public ServerDataBlobHandler(LivenessSession session, DaClient2.Event event, Continuation continuation) {
        super(2, continuation);
        this.session = session;
        this.event = event;
    }

    @Override
    public Continuation create(Object scope, Continuation continuation) {
        // Each create binds the same session and event to the new continuation, so every launch
        // gets its own instance.
        return new ServerDataBlobHandler(session, event, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((ServerDataBlobHandler) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        LivenessDataModel dataModel = new LivenessDataModel(
                LivenessDataFactory.extractImages(event, session.context, session.cameraDataMap),
                LivenessDataFactory.extractBlob(event, session.context));
        // The task runs directly with this as its continuation, so whatever it returns, including
        // a suspension marker, becomes this body's result.
        return new ServerDataBlobTask(session, dataModel, null).invoke(null, this);
    }
}
