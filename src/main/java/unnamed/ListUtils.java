package unnamed;

import java.util.Collection;

/** List helpers. */
public final class ListUtils {
    /** The size of a collection, or {@code fallback} for another iterable. */
    public static int collectionSizeOrDefault(Iterable<?> iterable, int fallback) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : fallback;
    }
}
