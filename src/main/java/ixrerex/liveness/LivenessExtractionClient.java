package ixrerex.liveness;

import com.ixrerex.core.MobileContext;
import com.ixrerex.core.scope.ScopeProviderInterface;

import java.util.concurrent.atomic.AtomicBoolean;

import com.ixrerex.core.extraction.ExtractionClient;

/** The liveness part's extraction client: it publishes the session's result once. */
public class LivenessExtractionClient extends ExtractionClient {
    public final AtomicBoolean debugFrameRequested = new AtomicBoolean(false);
    public final AtomicBoolean finished = new AtomicBoolean(false);

    public LivenessExtractionClient(MobileContext context, ScopeProviderInterface scopeProvider) {
        super(context, scopeProvider);
    }
}
