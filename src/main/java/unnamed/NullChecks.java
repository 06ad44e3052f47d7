package unnamed;

/** Null and state checks. */
public final class NullChecks {
    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
}
