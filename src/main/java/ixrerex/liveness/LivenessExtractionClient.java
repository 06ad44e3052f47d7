package ixrerex.liveness;

import com.ixrerex.core.MobileContext;
import com.ixrerex.core.extraction.ExtractionClient;
import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel;
import com.ixrerex.core.scope.ScopeProviderInterface;
import com.ixrerex.sdk.enums.IxrerexFallbackReason;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

/** The liveness part's extraction client: it publishes the session's result once, or falls back on an engine error. */
public class LivenessExtractionClient extends ExtractionClient {
    public final AtomicBoolean debugFrameRequested = new AtomicBoolean(false);
    public final AtomicBoolean finished = new AtomicBoolean(false);
    /** Hears the reason where the part falls back. */
    public Function1<IxrerexFallbackReason, ?> fallbackListener;

    public LivenessExtractionClient(MobileContext context, ScopeProviderInterface scopeProvider) {
        super(context, scopeProvider);
    }

    public void finish(LivenessDataModel dataModel) {
        new LivenessFinishHandler(this).invoke(dataModel);
    }

    public void onLivenessError(Exception e) {
        new LivenessErrorHandler(this).invoke(e);
    }

    public void triggerFallback(IxrerexFallbackReason reason, Exception e) {
        if (!finished.getAndSet(true) && fallbackListener != null) fallbackListener.invoke(reason);
    }
}
