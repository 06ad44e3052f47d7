package unnamed;

import java.util.Iterator;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.SequencesKt;

/** Iterators built from a sequence builder's body. */
public final class SequenceIterators {
    public static Iterator of(Function2 block) {
        return SequencesKt.iterator(block);
    }
}
