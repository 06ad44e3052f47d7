package unnamed;

/** Argument checks (as androidx.core's Preconditions, message first). */
public final class ArgumentChecks {
    public static void checkArgument(String message, boolean valid) {
        if (!valid) throw new IllegalArgumentException(message);
    }

    public static void check(String message, boolean valid) {
        checkArgument(message, valid);
    }
}
