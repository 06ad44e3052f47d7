package unnamed;

import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;

/** List helpers. */
public final class ListUtils {
    /** The size of a collection, or {@code fallback} for another iterable. */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int fallback) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : fallback;
    }

    public static <T> List<T> listOf(T[] items) {
        return CollectionsKt.listOf(items);
    }

    public static <T> List<T> singletonListOf(T item) {
        return CollectionsKt.listOf(item);
    }

    public static List<Object> wrap(Object first, Object second) {
        return java.util.Arrays.asList(first, second);
    }

    static EventList newList() {
        return new EventList(new java.util.ArrayList<>());
    }

    static EventList unmodifiable(EventList list) {
        return new EventList(java.util.Collections.unmodifiableList(list.items));
    }
}
