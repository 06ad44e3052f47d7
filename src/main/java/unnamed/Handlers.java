/*
 * Builds a Handler that runs posted work on the given Looper's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class Handlers {
    public static Handler forLooper(Looper looper) {
        return new Handler(looper);
    }
}
