package unnamed;

import kotlin.collections.ArraysKt;

/** Array helpers. */
public final class ArrayJoiner {
    public static boolean contains(int[] array, int value) {
        return ArraysKt.contains(array, value);
    }
}
