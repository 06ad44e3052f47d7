package unnamed;

import kotlin.collections.MapsKt;

/** The initial capacity of a hash set for a number of elements. */
public final class HashCapacity {
    public static int of(int size) {
        return MapsKt.mapCapacity(size);
    }
}
