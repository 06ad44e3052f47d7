package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** One column of a table: the extractor gives the cell's text from the row's subject. */
public class CheckSpec {
    public final Function1 extractor;

    public CheckSpec(Function1 extractor) {
        this.extractor = extractor;
    }

    /** A spec by id, with no extractor; the other arguments are unused here. */
    public CheckSpec(int id, List group, List permissions, int minSdk, int maxSdk, int mask) {
        this(null);
    }
}
