/*
 * Implements java.util.List without keeping any data, and the size, lookup and mutation methods
 * end in throw null, which raises NullPointerException. Iteration, sub-listing and array
 * conversion go to StubListIterator, StubSubList and ArrayConversions, and each is given this
 * list, so what they return rests on the methods here. Methods that take an index or a range run a
 * ListIndexChecks check against this list before they throw or build a view. KMappedMarker lets
 * Kotlin treat the class as a mapped collection type.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import kotlin.jvm.internal.markers.KMappedMarker;

// List view whose element access and mutation are unsupported and fail.
public final class ImmutableListStub implements List, KMappedMarker {
    /**
     * The ListOwner argument is accepted but not stored, so no method reads from it.
     */
    public ImmutableListStub(ListOwner source) {
    }

    @Override // java.util.List
    public final void add(int i, Object obj) {
        throw null;
    }

    @Override // java.util.List, java.util.Collection
    public final boolean add(Object obj) {
        throw null;
    }

    @Override // java.util.List
    public final boolean addAll(int i, Collection collection) {
        throw null;
    }

    @Override // java.util.List, java.util.Collection
    public final boolean addAll(Collection collection) {
        throw null;
    }

    @Override // java.util.List, java.util.Collection
    public final void clear() {
        throw null;
    }

    public final boolean contains(Object obj) {
        throw null;
    }

    /**
     * An empty argument returns true without reading this list, and a non-empty one throws as soon
     * as its first element is taken.
     */
    public final boolean containsAll(Collection collection) {
        Iterator iterator = collection.iterator();
        if (iterator.hasNext()) {
            iterator.next();
            throw null;
        }
        return true;
    }

    public final Object get(int i) {
        // The index check runs before the throw, so any exception the check raises reaches the
        // caller before the NullPointerException.
        ListIndexChecks.checkElementIndex(i, this);
        throw null;
    }

    public final int indexOf(Object obj) {
        throw null;
    }

    public final boolean isEmpty() {
        throw null;
    }

    @Override // java.util.List, java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        // The iterator starts at position 0 and is driven by StubListIterator over this list.
        return new StubListIterator(0, this);
    }

    public final int lastIndexOf(Object obj) {
        throw null;
    }

    @Override // java.util.List
    public final ListIterator listIterator() {
        return new StubListIterator(0, this);
    }

    @Override // java.util.List
    public final ListIterator listIterator(int i) {
        // Starts at the caller's index i rather than 0, and i is passed on without a check here.
        return new StubListIterator(i, this);
    }

    @Override // java.util.List
    public final Object remove(int i) {
        ListIndexChecks.checkElementIndex(i, this);
        throw null;
    }

    @Override // java.util.List, java.util.Collection
    public final boolean remove(Object obj) {
        throw null;
    }

    @Override // java.util.List, java.util.Collection
    public final boolean removeAll(Collection collection) {
        // An empty collection returns false because nothing is removed; any other input throws.
        if (!collection.isEmpty()) {
            throw null;
        }
        return false;
    }

    @Override // java.util.List, java.util.Collection
    public final boolean retainAll(Collection collection) {
        throw null;
    }

    public final Object set(int i, Object obj) {
        ListIndexChecks.checkElementIndex(i, this);
        throw null;
    }

    public final int size() {
        throw null;
    }

    @Override // java.util.List
    public final List subList(int i, int i2) {
        // The range from i to i2 is checked against this list before a StubSubList view for that
        // range is built.
        ListIndexChecks.checkRangeIndexes(i, i2, this);
        return new StubSubList(i, i2, this);
    }

    @Override // java.util.List, java.util.Collection
    public final Object[] toArray() {
        // Both toArray forms hand the work to ArrayConversions, which reads this list.
        return ArrayConversions.toObjectArray(this);
    }

    @Override // java.util.List, java.util.Collection
    public final Object[] toArray(Object[] objArr) {
        return ArrayConversions.toTypedArray(this, objArr);
    }
}
