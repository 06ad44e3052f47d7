package unnamed;

/** Equality and hash that take null. */
public final class NullSafe {
    public static boolean equal(Object first, Object second) {
        return Equality.equal(first, second);
    }

    public static int hash(Object value) {
        return value == null ? 0 : value.hashCode();
    }
}
