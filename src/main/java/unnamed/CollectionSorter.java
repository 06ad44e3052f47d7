/*
 * Static Java-facing wrappers over Kotlin collection functions: the first element, set and list
 * conversion, comparator sorting and concatenation.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/** Collection helpers. */
public final class CollectionSorter {
    public static <T> T first(List<? extends T> list) {
        // Throws NoSuchElementException when the list is empty.
        return CollectionsKt.first(list);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> items) {
        return CollectionsKt.toSet(items);
    }

    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> items, java.util.Comparator comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> List<T> sorted(Iterable<? extends T> items, java.util.Comparator comparator) {
        // Identical to sortedWith: a stable sort by the comparator.
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> List<T> plus(java.util.Collection<? extends T> first, Iterable<? extends T> second) {
        // The result lists first's elements, then second's.
        return CollectionsKt.plus(first, second);
    }

    public static <T> Set<T> toMutableSet(Iterable<? extends T> items) {
        // Unlike toSet, the result may be modified; both drop duplicates and keep first-seen
        // order.
        return CollectionsKt.toMutableSet(items);
    }

    public static <T> List<T> plus(java.util.Collection<? extends T> first, T element) {
        // Returns a list of first's elements followed by element.
        return CollectionsKt.plus(first, element);
    }
}
