package unnamed;

/** The hash step of a data class: (hash + value) * factor. */
public final class HashUtils {
    public static int combine(int value, int hash, int factor) {
        return (hash + value) * factor;
    }
}
