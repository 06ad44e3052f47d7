/*
 * Adapts LivenessSession.forwardToDaClient(long) as a one-argument Kotlin function: invoke unboxes
 * the argument and passes the event on to the session's current DaClient2.
 */
package ixrerex.liveness;

import com.ixrerex.liveness.DaClient2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DaClientForwarder extends FunctionReferenceImpl implements Function1 {
    public DaClientForwarder(LivenessSession session) {
        super(1, session, LivenessSession.class, "forwardToDaClient", "forwardToDaClient(J)V", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        long event = ((Number) p0).longValue();

        LivenessSession session = (LivenessSession) this.receiver;
        Unit unit;
        // The open check and the send both run under session.lock, so code that swaps or closes
        // daClient under that lock cannot act between them; with no client or a closed one, the
        // event is dropped.
        synchronized (session.lock) {
            DaClient2 daClient = session.daClient;
            if (daClient != null && !daClient.isClosed()) {
                DaClient2 currentClient = session.daClient;
                if (currentClient != null) {
                    currentClient.sendNativeEvent(event);
                }
            }
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
