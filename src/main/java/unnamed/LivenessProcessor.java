package unnamed;

import android.view.View;

import com.ixrerex.core.extraction.ExtractionClient;
import com.ixrerex.core.extraction.ExtractionUpdateInterface;
import com.ixrerex.core.overlay.Overlay;

import ixrerex.liveness.KeepScreenOnTask;
import ixrerex.liveness.LivenessExtractionClient;
import ixrerex.liveness.OverlayUpdateTask;
import ixrerex.liveness.ProcessorStartTask;

/**
 * Joins the liveness client to its screen: it starts the client in the background, keeps the screen on while the
 * scan runs, hands the client's updates to the overlay (on the main thread) and both its updates and its result to
 * the listener.
 */
public final class LivenessProcessor implements ExtractionClient.Listener {
    private final LivenessExtractionClient client;
    private final View scanView;
    private final Overlay overlay;
    private final ExtractionClient.Listener listener;

    public LivenessProcessor(LivenessExtractionClient client, View scanView, Overlay overlay, ExtractionClient.Listener listener) {
        this.client = client;
        this.scanView = scanView;
        this.overlay = overlay;
        this.listener = listener;
    }

    public View getScanView() {
        return scanView;
    }

    public Overlay getOverlay() {
        return overlay;
    }

    public void start() {
        new KeepScreenOnTask(this, true, null).invoke(null);
        CoroutineLauncher.launch(client.getScopeProvider().getIoScope(), null, null, new ProcessorStartTask(this, null), 3);
    }

    public static void startProcessor(LivenessProcessor processor) {
        processor.client.setListener(processor);
        processor.client.init();
    }

    @Override
    public void onUpdate(ExtractionUpdateInterface update) {
        scanView.post(() -> new OverlayUpdateTask(this, update, null).invoke(null));
        listener.onUpdate(update);
    }

    @Override
    public void onResult(Object data) {
        scanView.post(() -> new KeepScreenOnTask(this, false, null).invoke(null));
        listener.onResult(data);
    }
}
