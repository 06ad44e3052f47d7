/*
 * Connects a liveness engine session to the extraction pipeline. init builds a processor
 * configuration from the settings and starts a LivenessSession that reports back to this client.
 * process passes each frame's bytes, size and timestamp to the session's data client, and destroy
 * stops the session on the IO scope. Results arrive through finish and errors through
 * onLivenessError, each handed to its own handler object.
 */
package ixrerex.liveness;

import android.graphics.Rect;

import com.ixrerex.commons.camera.CameraSettings;
import com.ixrerex.commons.camera.Frame;
import com.ixrerex.core.MobileContext;
import com.ixrerex.core.data.ScanMode;
import com.ixrerex.core.models.LivenessSettingsModel;
import com.ixrerex.liveness.DaClient2;
import com.ixrerex.liveness.LivenessUX;
import com.ixrerex.core.extraction.ExtractionClient;
import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel;
import com.ixrerex.core.scope.ScopeProviderInterface;
import com.ixrerex.sdk.enums.IxrerexFallbackReason;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;
import unnamed.CoroutineLauncher;

/** The liveness part's extraction client: it publishes the session's result once, or falls back on an engine error. */
public class LivenessExtractionClient extends ExtractionClient {
    public final AtomicBoolean debugFrameRequested = new AtomicBoolean(false);
    /**
     * Set by triggerFallback with getAndSet, so only the first call sees false and can reach the
     * listener.
     */
    public final AtomicBoolean finished = new AtomicBoolean(false);
    /** Hears the reason where the part falls back. */
    public Function1<IxrerexFallbackReason, ?> fallbackListener;

    private final LivenessSettingsModel settings;
    /**
     * Null until init runs, and process dereferences it, so frames must not arrive before init.
     */
    private LivenessSession session;

    public LivenessExtractionClient(MobileContext context, ScopeProviderInterface scopeProvider, LivenessSettingsModel settings) {
        super(context, scopeProvider);
        this.settings = settings;
    }

    /** Starts a session on the engine, configured from the liveness settings. */
    @Override
    public void init() {
        LivenessProcessorConfig config = new LivenessProcessorConfig((MobileContext) getContext(), settings, null, true, null, ScanMode.IXREREX_STANDARD, null);
        session = new LivenessSession((MobileContext) getContext(), getScopeProvider(), this);
        session.start(new DaClient2(), new LivenessUX(LivenessDataFactory.createConfig(config)));
    }

    /** Stops the session's engine in the background. */
    @Override
    public void destroy() {
        // Does nothing if init never ran; otherwise the stop runs as a coroutine on the IO scope
        // instead of on the caller's thread.
        if (session != null) CoroutineLauncher.launch(getScopeProvider().getIoScope(), null, null, new LivenessStopSuspend(session, null), 3);
    }

    /** Hands a camera frame to the engine. */
    @Override
    public void process(Frame frame, CameraSettings cameraSettings, Rect extractionArea) {
        Frame.Metadata metadata = frame.getMetadata();
        // The raw bytes go with the width and height from the metadata's size and the metadata's
        // timestamp.
        session.daClient.sendFrame(frame.getByteArray(), metadata.size.getWidth(), metadata.size.getHeight(), metadata.timestamp);
    }

    public void finish(LivenessDataModel dataModel) {
        new LivenessFinishHandler(this).invoke(dataModel);
    }

    public void onLivenessError(Exception e) {
        new LivenessErrorHandler(this).invoke(e);
    }

    public void triggerFallback(IxrerexFallbackReason reason, Exception e) {
        // getAndSet runs first, so the flag is set even when no listener is attached, and a later
        // call finds it true and invokes nothing.
        if (!finished.getAndSet(true) && fallbackListener != null) fallbackListener.invoke(reason);
    }
}
