// Stand-in for the native liveness engine's user-experience loop (a native library that can't be had):
// a run ends at once, or with the error the engine was told to report. From each native event (a frame's mean
// luma) it tells the user how to place the face: too dark is no target, else keep still.
package com.ixrerex.liveness;

public class LivenessUX {
    /** Hears how a run ended: null, or the engine's error. */
    public interface RunHandler {
        void onFinishRun(Exception e);
    }

    public final StandardLivenessConfigurations config;
    private volatile boolean closed;

    /** The next engine made fails with this error (as with fail). */
    public static volatile RuntimeException failNext;

    public LivenessUX(StandardLivenessConfigurations config) {
        this.config = config;
        error = failNext;
        failNext = null;
    }
    private volatile RuntimeException error;

    /** The engine fails: the run ends with this error. */
    public void fail(RuntimeException e) {
        error = e;
    }

    public void run() {
        if (error != null) throw error;
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /** Where its native events for the data client go; the stand-in sends none. */
    public void setNativeEventSink(kotlin.jvm.functions.Function1 sink) {
    }

    private kotlin.jvm.functions.Function1<Object, ?> updateHandler;

    /** Hears the hints for the user, as extraction updates. */
    public void setUpdateHandler(kotlin.jvm.functions.Function1 handler) {
        updateHandler = handler;
    }

    public void onReceiveNativeEvent(long pointer) {
        if (updateHandler == null) return;
        Object hint = pointer < 40 ? ixrerex.dui.NoTarget.INSTANCE : ixrerex.dui.KeepStill.INSTANCE;
        updateHandler.invoke(com.ixrerex.core.extraction.ExtractionUpdateInterface.Companion.build(
                com.ixrerex.core.extraction.ExtractionUpdateState.processorState, hint, null));
    }
}
