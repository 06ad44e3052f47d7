package unnamed;

/** A hash that takes null. */
public final class NullSafe {
    public static int hash(Object value) {
        return value == null ? 0 : value.hashCode();
    }
}
