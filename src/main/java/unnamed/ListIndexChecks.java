/*
 * Index guards for lists: an element index must lie in [0, size), and a range is checked by
 * RangeChecks against the list's size.
 */
package unnamed;

import java.util.List;

public final class ListIndexChecks {
    public static void checkElementIndex(int index, List list) {
        if (index < 0 || index >= list.size()) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + list.size());
        }
    }

    public static void checkRangeIndexes(int fromIndex, int toIndex, List list) {
        RangeChecks.checkRange(fromIndex, toIndex, list.size());
    }
}
