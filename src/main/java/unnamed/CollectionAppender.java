/*
 * Adds every item to destination through Kotlin's addAll; the result is true when destination
 * changed.
 */
package unnamed;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

/** Collection helpers. */
public final class CollectionAppender {
    public static <T> boolean addAll(Iterable<? extends T> items, Collection<? super T> destination) {
        return CollectionsKt.addAll(destination, items);
    }
}
