/*
 * A read-only ListIterator whose cursor sits between elements: next reads at index and then
 * advances, previous steps back and then reads. Every mutator throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/** A read-only iterator over a list, from index. */
public final class StubListIterator implements ListIterator {
    public int index;
    public final List list;

    /**
     * The start index is not checked; one at or past size just makes hasNext false.
     */
    public StubListIterator(int index, List list) {
        this.index = index;
        this.list = list;
    }

    public boolean hasNext() {
        return index < list.size();
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // On [a, b] from index 0, next gives a and leaves index 1; previous then gives a again and
        // restores index 0.
        return list.get(index++);
    }

    public boolean hasPrevious() {
        return index > 0;
    }

    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return list.get(--index);
    }

    public int nextIndex() {
        return index;
    }

    public int previousIndex() {
        return index - 1;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    public void set(Object value) {
        throw new UnsupportedOperationException();
    }

    public void add(Object value) {
        throw new UnsupportedOperationException();
    }
}
