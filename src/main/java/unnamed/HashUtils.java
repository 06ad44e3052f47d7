package unnamed;

/** Failures.unexpected under the names its callers use, and the hash step of a data class. */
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

    /** (hash + value) * factor. */
    public static int combine(int value, int hash, int factor) {
        return (hash + value) * factor;
    }

    /** (hash + value) * factor, for an int field. */
    public static int hashInt(int value, int hash, int factor) {
        return combine(value, hash, factor);
    }
}
