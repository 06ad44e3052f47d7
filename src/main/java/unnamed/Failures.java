package unnamed;

import android.util.Log;

/** Reports a failed requirement; the caller carries on without the result. */
public final class Failures {
    public static void fail(String message) {
        Log.e("Failures", message);
    }

    public static void abort(String message) {
        Log.e("Failures", message);
    }

    /** The error for a value that no encoder takes. */
    public static RuntimeException unexpected(Object value) {
        return new IllegalArgumentException("No encoder for " + value.getClass().getName());
    }

    public static void handle(Exception e) {
        Log.e("Failures", "failed", e);
    }
}
