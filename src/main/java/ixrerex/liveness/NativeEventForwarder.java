/*
 * Adapts a LivenessSession as a callback that receives a native event pointer as a long. Under the
 * session's event lock, it passes the pointer to the liveness object of the current run
 * controller. The event is dropped when there is no run controller or when its liveness is already
 * closed.
 */
package ixrerex.liveness;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class NativeEventForwarder extends FunctionReferenceImpl implements Function1 {

    public NativeEventForwarder(LivenessSession session) {
        super(1, session, LivenessSession.class, "forwardToLivenessUx", "forwardToLivenessUx(J)V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Number, and its long value is passed on unchanged as the native
        // event pointer.
        final long eventPtr = ((Number) obj).longValue();
        LivenessSession session = (LivenessSession) this.receiver;
        synchronized (session.eventLock) {
            LivenessRunController runController = session.runController;

            if (runController == null) {
                return Unit.INSTANCE;
            }

            if (runController.liveness.isClosed()) {
                return Unit.INSTANCE;
            }

            LivenessRunController currentController = session.runController;
            if (currentController != null) {
                currentController.liveness.onReceiveNativeEvent(eventPtr);
            }
            return Unit.INSTANCE;
        }
    }

}
