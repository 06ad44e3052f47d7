/*
 * Small list factories: wrap makes a fixed-size two-element list, newList an EventList over a
 * fresh ArrayList, and unmodifiable a read-only view of an EventList's items.
 */
package unnamed;

import java.util.List;

/** List helpers. */
public final class ListUtils {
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
