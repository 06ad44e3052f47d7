/*
 * A fixed view over positions offset to offset + size of another ListBase; reads go through to the
 * source, and sub-lists are built directly on that source rather than on this window.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class ListWindow extends ListBase implements RandomAccess {

    public final ListBase source;
    public final int offset;
    public final int size;

    public ListWindow(ListBase source, int offset, int end) {
        super(0);
        this.source = source;
        this.offset = offset;
        RangeChecks.checkRange(offset, end, source.getSize());
        this.size = end - offset;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final Object get(int index) {
        int size = this.size;
        if (index >= 0 && index < size) {
            int sourceIndex = this.offset + index;
            return this.source.get(sourceIndex);
        }
        // Out-of-range indexes, negatives included, report index and size through
        // Errors.indexOutOfBounds.
        Errors.indexOutOfBounds(Utils.concat("index: ", index, size, ", size: "));
        return null;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        RangeChecks.checkRange(fromIndex, toIndex, this.size);
        int offset = this.offset;
        // Bounds shift by this offset, so a window at offset 2 asked for subList(1, 3) becomes a
        // window on the source from 3 to 5.
        return new ListWindow(this.source, fromIndex + offset, offset + toIndex);
    }
}
