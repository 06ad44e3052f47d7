package unnamed;

/** The hash step of a data class for a float: (hash + hashCode(value)) * factor. */
public final class FloatUtils {
    public static int combine(int hash, float value, int factor) {
        return (hash + Float.hashCode(value)) * factor;
    }
}
