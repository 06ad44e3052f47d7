// Stand-in for the native liveness engine's user-experience loop (a native library that can't be had):
// a run ends at once, or with the error the engine was told to report.
package com.ixrerex.liveness;

public class LivenessUX {
    /** Hears how a run ended: null, or the engine's error. */
    public interface RunHandler {
        void onFinishRun(Exception e);
    }

    public final StandardLivenessConfigurations config;
    private volatile boolean closed;

    public LivenessUX(StandardLivenessConfigurations config) {
        this.config = config;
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

    public void onReceiveNativeEvent(long pointer) {
    }
}
