package unnamed;

/** Collection helpers. */
public final class CollectionsHelper {
    public static int sizeOrDefault(Iterable<?> iterable, int fallback) {
        return ListUtils.collectionSizeOrDefault(iterable, fallback);
    }
}
