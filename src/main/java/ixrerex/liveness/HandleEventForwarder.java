/*
 * Wraps DelegateCameraData.handleEvent as a one-argument Kotlin function, so DaClient2 events can
 * reach the camera delegate through a Function1.
 */
package ixrerex.liveness;

import com.ixrerex.liveness.DaClient2;
import com.ixrerex.liveness.DelegateCameraData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class HandleEventForwarder extends FunctionReferenceImpl implements Function1 {
    public HandleEventForwarder(DelegateCameraData delegateCameraData) {
        super(1, delegateCameraData, DelegateCameraData.class, "handleEvent", "handleEvent(Lcom/ixrerex/liveness/DaClient2$Event;)V", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        DaClient2.Event event = (DaClient2.Event) p0;
        // Throws NullPointerException for a null event before handleEvent is reached.
        event.getClass();
        ((DelegateCameraData) this.receiver).handleEvent(event);
        return Unit.INSTANCE;
    }
}
