package unnamed;

/** Failures.unexpected under the names its callers use. */
public final class HashUtils {
    public static RuntimeException asError(Object value) {
        return Failures.unexpected(value);
    }

    public static RuntimeException failure(Object value) {
        return Failures.unexpected(value);
    }

    public static RuntimeException newThrowable(Object value) {
        return Failures.unexpected(value);
    }

    public static RuntimeException unsupported(Object value) {
        return Failures.unexpected(value);
    }
}
