/*
 * Walks one of several sources with a shared position counter, choosing how to read the source by
 * kind: 0 is a ReadOnlyList, 1 an Object array, 2 another Iterator whose elements are paired with
 * their positions, 3 an IndexedSource, 4 to 7 byte, int, long and short arrays whose elements are
 * wrapped in box objects, and any other kind a ViewGroup's children. hasNext, next and remove all
 * switch on the same kind, so source must hold the type that kind implies or the casts fail. Only
 * the ViewGroup kind supports remove.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.markers.KMappedMarker;

public class IndexedIterator implements Iterator, KMappedMarker {
    /**
     * Fixed at construction; every method dispatches on it.
     */
    public final int kind;
    public final Object source;
    /**
     * Position of the next element to return. It starts at 0, is advanced by next and, for the
     * ViewGroup kind, is moved back by remove.
     */
    public int index;

    /**
     * General constructor. Nothing here checks that kind and source match; the first cast in
     * hasNext or next does.
     */
    public IndexedIterator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    public IndexedIterator(Object[] objects) {
        this.kind = 1;
        this.source = objects;
    }

    public IndexedIterator(Iterator iterator) {
        this.kind = 2;
        this.source = iterator;
    }

    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.index < ((ReadOnlyList) this.source).count();
            case 1:
                return this.index < ((Object[]) this.source).length;
            case 2:
                // Kind 2 delegates entirely to the wrapped iterator; index only counts positions
                // for the IndexedValue pairs.
                return ((Iterator) this.source).hasNext();
            case 3:
                return this.index < ((IndexedSource) this.source).length();
            case 4:
                return this.index < ((byte[]) this.source).length;
            case 5:
                return this.index < ((int[]) this.source).length;
            case 6:
                return this.index < ((long[]) this.source).length;
            case 7:
                return this.index < ((short[]) this.source).length;
            default:
                // The child count is read on every call, so children added or removed during
                // iteration change where it stops.
                return this.index < ((ViewGroup) this.source).getChildCount();
        }
    }

    public final Object next() {
        switch (this.kind) {
            case 0:
                if (hasNext()) {
                    return ((ReadOnlyList) this.source).get(this.index++);
                }
                RuntimeChecks.throwNoSuchElement();
                return null;
            case 1:
                try {
                    // The index is bumped before the access. On failure, the catch undoes that so
                    // the index stays at the array length, and repeated calls keep failing the
                    // same way.
                    return ((Object[]) this.source)[this.index++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.index--;
                    throw new NoSuchElementException(e.getMessage());
                }
            case 2:
                int position = this.index;
                this.index = position + 1;
                // position turns negative only when index wraps past Integer.MAX_VALUE, that is,
                // after more than that many elements.
                if (position < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                return new IndexedValue(position, ((Iterator) this.source).next());
            case 3:
                // No bounds check is made here; what happens past the end depends on
                // IndexedSource.itemAt.
                return ((IndexedSource) this.source).itemAt(this.index++);
            case 4:
                int bytePosition = this.index;
                byte[] bytes = (byte[]) this.source;
                // The index moves only on success, so a failed call leaves it unchanged. The
                // exception message is the failing position, for example "3" for a 3-byte array.
                if (bytePosition < bytes.length) {
                    this.index = bytePosition + 1;
                    return new ByteBox(bytes[bytePosition]);
                }
                throw new NoSuchElementException(String.valueOf(bytePosition));
            case 5:
                int intPosition = this.index;
                int[] ints = (int[]) this.source;
                if (intPosition < ints.length) {
                    this.index = intPosition + 1;
                    return new IntBox(ints[intPosition]);
                }
                throw new NoSuchElementException(String.valueOf(intPosition));
            case 6:
                int longPosition = this.index;
                long[] longs = (long[]) this.source;
                if (longPosition < longs.length) {
                    this.index = longPosition + 1;
                    return new LongBox(longs[longPosition]);
                }
                throw new NoSuchElementException(String.valueOf(longPosition));
            case 7:
                int shortPosition = this.index;
                short[] shorts = (short[]) this.source;
                if (shortPosition < shorts.length) {
                    this.index = shortPosition + 1;
                    return new ShortBox(shorts[shortPosition]);
                }
                throw new NoSuchElementException(String.valueOf(shortPosition));
            default:
                // getChildAt returns null for an out-of-range index, which this turns into
                // IndexOutOfBoundsException.
                View childAt = ((ViewGroup) this.source).getChildAt(this.index++);
                if (childAt != null) {
                    return childAt;
                }
                throw new IndexOutOfBoundsException();
        }
    }

    public final void remove() {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // Kinds 0 to 7 are read-only and always refuse.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            // Removes the child returned by the last next, at index - 1, and steps index back so
            // the next call returns the child that shifted into that slot. For example, after next
            // returns child 2 (index 3), remove deletes it and sets index to 2, where the former
            // child 3 now sits.
            default:
                ((ViewGroup) this.source).removeViewAt(--this.index);
                return;
        }
    }
}
