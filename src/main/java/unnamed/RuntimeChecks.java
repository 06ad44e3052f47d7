package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Argument checks. */
public final class RuntimeChecks {
    public static void check(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
