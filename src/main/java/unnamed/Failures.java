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

    /** Reports a call that has no implementation left. */
    public static void raise() {
        Log.e("Failures", "no implementation");
    }

    /** Throws IllegalArgumentException with the parts of its message. */
    public static void illegalArgument(String... parts) {
        throw new IllegalArgumentException(String.join("", parts));
    }

    /** Reports a value that was not expected. */
    public static void unexpected() {
        Log.e("Failures", "unexpected value");
    }

    /** Reports a value that no branch of a when matched. */
    public static void noMatchingBranch() {
        Log.e("Failures", "no branch matched");
    }
}
