package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Collection helpers. */
public final class CollectionsHelper {
    public static int lastIndex(List<?> list) {
        return CollectionsKt.getLastIndex(list);
    }

    public static int sizeOrDefault(Iterable<?> iterable, int fallback) {
        return ListUtils.collectionSizeOrDefault(iterable, fallback);
    }

    public static void throwCountOverflow() {
        CollectionsKt.throwCountOverflow();
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable, int fallback) {
        return ListUtils.collectionSizeOrDefault(iterable, fallback);
    }

    public static <T> List<T> listOf(T... items) {
        return CollectionsKt.listOf(items);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
