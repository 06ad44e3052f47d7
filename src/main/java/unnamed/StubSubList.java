/*
 * A view of list from fromIndex inclusive to toIndex exclusive, reading through to the backing
 * list without copying.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

/** The part fromIndex until toIndex of a list. */
public final class StubSubList extends AbstractList {
    public final int fromIndex;
    public final int toIndex;
    public final List list;

    public StubSubList(int fromIndex, int toIndex, List list) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.list = list;
    }

    @Override
    public Object get(int index) {
        ListIndexChecks.checkElementIndex(index, this);
        // With fromIndex 2, view index 0 reads backing index 2.
        return list.get(fromIndex + index);
    }

    @Override
    public int size() {
        // From 2 until 5 gives size 3.
        return toIndex - fromIndex;
    }
}
