package ixrerex.liveness;

import com.ixrerex.core.MobileContext;
import com.ixrerex.core.camera.CameraConnectionData;
import com.ixrerex.core.scope.ScopeProviderInterface;
import com.ixrerex.liveness.DaClient2;
import com.ixrerex.liveness.LivenessUX;
import com.ixrerex.liveness.StandardLivenessConfigurations;

import java.util.concurrent.ConcurrentHashMap;

/** One liveness run: the engine's loop and data client, and where its result goes. */
public class LivenessSession implements LivenessUX.RunHandler {
    public final MobileContext context;
    public final ScopeProviderInterface scopeProvider;
    public final Object lock = new Object();
    public final Object eventLock = new Object();
    public final ConcurrentHashMap<Long, CameraConnectionData> cameraDataMap = new ConcurrentHashMap<>();
    public DaClient2 daClient;
    public LivenessRunController runController;
    public LivenessProcessorCallback livenessProcessorCallback;
    /** The engine's configuration for [start()]. */
    public StandardLivenessConfigurations config;

    public LivenessSession(MobileContext context, ScopeProviderInterface scopeProvider, LivenessExtractionClient listener) {
        this.context = context;
        this.scopeProvider = scopeProvider;
        this.livenessProcessorCallback = new LivenessProcessorCallback(listener);
    }

    /** Connects the engine's data client and starts its loop; their events come to this session. */
    public void start(DaClient2 client, LivenessUX liveness) {
        synchronized (lock) {
            daClient = client;
            client.setEventHandler(new DaClientEventHandler(this));
            client.setNativeEventSink(new NativeEventForwarder(this));
        }
        liveness.setNativeEventSink(new DaClientForwarder(this));
        liveness.setUpdateHandler(new ExtractionUpdateFunction(livenessProcessorCallback.listener));
        runController = new LivenessRunController(liveness);
        runController.start(scopeProvider, this);
    }

    /** Starts on a new engine, configured with [config]. */
    public void start() {
        start(new DaClient2(), new LivenessUX(config));
    }

    /** Stops the engine without a result. */
    public void stop() {
        prepare();
    }

    @Override
    public void onFinishRun(Exception e) {
        if (e != null) livenessProcessorCallback.listener.onLivenessError(e);
    }

    /** Closes the engine before the result is handed on. */
    public void prepare() {
        if (runController != null) runController.close();
        synchronized (lock) {
            if (daClient != null) daClient.close();
        }
    }
}
