package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Collection helpers. */
public final class CollectionSorter {
    public static <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }
}
