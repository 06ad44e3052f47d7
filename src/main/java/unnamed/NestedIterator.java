package unnamed;

import java.util.Iterator;
import kotlin.jvm.functions.Function0;
import kotlin.sequences.Sequence;

/** A sequence whose iterator the given function makes, afresh for each walk. */
public final class NestedIterator<T> implements Sequence<T> {
    public final Function0 iteratorFactory;

    public NestedIterator(Function0 iteratorFactory) {
        this.iteratorFactory = iteratorFactory;
    }

    @Override
    public Iterator<T> iterator() {
        return (Iterator<T>) iteratorFactory.invoke();
    }
}
