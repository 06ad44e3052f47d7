/*
 * Exposes LivenessExtractionClient.dumpDebugFrame as a no-argument Kotlin function; invoking it
 * only raises the client's debugFrameRequested flag and returns Unit.
 */
package ixrerex.liveness;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DebugFrameDumper extends FunctionReferenceImpl implements Function0 {
    public DebugFrameDumper(LivenessExtractionClient livenessExtractionClient) {
        super(0, livenessExtractionClient, LivenessExtractionClient.class, "dumpDebugFrame", "dumpDebugFrame()V", 0);
    }

    @Override
    public final Object invoke() {
        ((LivenessExtractionClient) this.receiver).debugFrameRequested.set(true);
        return Unit.INSTANCE;
    }
}
