package ixrerex.liveness;

/** Who hears of the liveness session's result. */
public final class LivenessProcessorCallback {
    public final LivenessExtractionClient listener;

    public LivenessProcessorCallback(LivenessExtractionClient listener) {
        this.listener = listener;
    }
}
