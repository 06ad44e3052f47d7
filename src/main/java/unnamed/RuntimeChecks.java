package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Argument checks, and Failures.unexpected under the name its callers use. */
public final class RuntimeChecks {
    public static RuntimeException failure(Object value) {
        return Failures.unexpected(value);
    }

    public static void check(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void throwNoSuchElement() {
        throw new java.util.NoSuchElementException();
    }
}
