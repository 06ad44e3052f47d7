package unnamed;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/** Null-safe equality. */
public final class Equality {
    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** The path of the entry {@code name} in the directory. */
    public static String compare(File directory, String name) {
        return new File(directory, name).getPath();
    }
}
