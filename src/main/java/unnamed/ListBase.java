package unnamed;

import java.util.AbstractList;

/** A read-only list whose size comes from getSize. */
public abstract class ListBase extends AbstractList {
    public ListBase(int unused) {
    }

    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
