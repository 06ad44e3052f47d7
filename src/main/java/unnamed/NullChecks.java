/*
 * Throwing helpers: throwIllegalState and reportError both raise IllegalStateException with the
 * message, and the two null helpers raise NullPointerException, checkNotNull only when its value
 * is null.
 */
package unnamed;

/** Null and state checks. */
public final class NullChecks {
    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }
}
