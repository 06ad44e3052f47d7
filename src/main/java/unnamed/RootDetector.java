package unnamed;

import android.content.Context;
import android.view.WindowManager;

/** The context and lazily got services that the device checks read. */
public final class RootDetector {
    public final Object context;
    public final CheckHolder mountCheck;

    public RootDetector(Context context) {
        this.context = context;
        this.mountCheck = new CheckHolder(() -> context.getSystemService(WindowManager.class));
    }
}
