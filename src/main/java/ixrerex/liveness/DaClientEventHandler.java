/*
 * Adapts a LivenessSession as a one-argument callback for DaClient2 events and dispatches on the
 * event name. A "server_data_blob" event launches a ServerDataBlobHandler on the session's IO
 * scope, "pose" is ignored, and any other name falls through with no action. Every call returns
 * Unit.
 */
package ixrerex.liveness;

import com.ixrerex.liveness.DaClient2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import unnamed.CoroutineLauncher;
import kotlin.jvm.internal.Intrinsics;

public final class DaClientEventHandler extends FunctionReferenceImpl implements Function1 {

    public DaClientEventHandler(LivenessSession session) {
        super(1, session, LivenessSession.class, "handleDaClientEvent", "handleDaClientEvent(Lcom/ixrerex/liveness/DaClient2$Event;)V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        DaClient2.Event event = (DaClient2.Event) obj;

        LivenessSession session = (LivenessSession) this.receiver;
        String eventName = event.getName();

        if (Intrinsics.areEqual(eventName, "server_data_blob")) {
            // The handler runs as a separate coroutine, so invoke returns before the blob has been
            // processed.
            CoroutineLauncher.launch(session.scopeProvider.getIoScope(), null, null, new ServerDataBlobHandler(session, event, null), 3);
        } else if (Intrinsics.areEqual(eventName, "pose")) {
            // pose events are not logged (log level off)
        }

        return Unit.INSTANCE;
    }
}
