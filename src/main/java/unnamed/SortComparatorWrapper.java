/*
 * Orders two items by the Comparable keys the selector gives for each; the id argument is dropped.
 */
package unnamed;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/** Orders items by the key the selector gives. */
public final class SortComparatorWrapper implements Comparator<Object> {
    private final Function1<Object, Comparable> selector;

    public SortComparatorWrapper(int id, Function1 selector) {
        this.selector = selector;
    }

    @Override
    public int compare(Object a, Object b) {
        // compareValues ranks a null key before any non-null key, and two nulls as equal.
        return ComparisonsKt.compareValues(selector.invoke(a), selector.invoke(b));
    }
}
