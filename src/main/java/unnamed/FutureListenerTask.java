package unnamed;

import ixrerex.camerax.Camera2ControlImpl;

/** Runs when a future is done; kind 20 reads the torch state after a torch request. */
public final class FutureListenerTask implements Runnable {
    private final int kind;
    private final FutureResult future;
    private final Camera2ControlImpl control;

    public FutureListenerTask(int kind, FutureResult future, Camera2ControlImpl control) {
        this.kind = kind;
        this.future = future;
        this.control = control;
    }

    @Override
    public void run() {
        Camera2ControlImpl.updateFlashState(future, control);
    }
}
