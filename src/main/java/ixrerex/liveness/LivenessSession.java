package ixrerex.liveness;

import com.ixrerex.core.MobileContext;
import com.ixrerex.core.camera.CameraConnectionData;
import com.ixrerex.core.scope.ScopeProviderInterface;
import com.ixrerex.liveness.DaClient2;

import java.util.concurrent.ConcurrentHashMap;

/** One liveness run: the engine's client and where its result goes. */
public class LivenessSession {
    public final MobileContext context;
    public final ScopeProviderInterface scopeProvider;
    public final Object lock = new Object();
    public final Object eventLock = new Object();
    public final ConcurrentHashMap<Long, CameraConnectionData> cameraDataMap = new ConcurrentHashMap<>();
    public DaClient2 daClient;
    public LivenessProcessorCallback livenessProcessorCallback;

    public LivenessSession(MobileContext context, ScopeProviderInterface scopeProvider, LivenessExtractionClient listener) {
        this.context = context;
        this.scopeProvider = scopeProvider;
        this.livenessProcessorCallback = new LivenessProcessorCallback(listener);
    }

    /** Connects the engine's client; its events come to this session. */
    public void start(DaClient2 client) {
        synchronized (lock) {
            daClient = client;
            client.setEventHandler(new DaClientEventHandler(this));
        }
    }

    /** Closes the engine's client before the result is handed on. */
    public void prepare() {
        synchronized (lock) {
            if (daClient != null) daClient.close();
        }
    }
}
