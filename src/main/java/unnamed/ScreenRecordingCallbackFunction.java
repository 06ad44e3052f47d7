package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Screen recording detection.
 */
public final class ScreenRecordingCallbackFunction extends Lambda implements Function1 {
    public final RootDetector owner;

    public ScreenRecordingCallbackFunction(RootDetector owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object input) {
        RootDetector root = this.owner;
        CheckHolder windowManager = root.windowManager;
        ScreenRecordingListener listener = new ScreenRecordingListener();
        // The listener is registered only to read the state returned by addScreenRecordingCallback
        // and is removed at once, so it gets no later changes. Needs API 35 and a WindowManager
        // from windowManager.
        String id = String.valueOf(((WindowManager)windowManager.getValue()).addScreenRecordingCallback((new ContextWrapper((Context) root.context)).getMainExecutor(), listener));
        ((WindowManager)windowManager.getValue()).removeScreenRecordingCallback(listener);

        return id;
    }
}
