package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Equality and hash that take null. */
public final class NullSafe {
    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static int hash(Object value) {
        return value == null ? 0 : value.hashCode();
    }
}
