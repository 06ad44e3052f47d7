package unnamed;

import ixrerex.dui.DocumentAdapter;
import kotlin.jvm.functions.Function1;

/** A one-argument function; kind 6 is a click on a DocumentAdapter row. */
public final class IndexedLambda implements Function1<Object, Object> {
    private final int kind;
    private final Object target;

    public IndexedLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object argument) {
        return kind == 6 ? DocumentAdapter.dispatchClick((DocumentAdapter) target, (Integer) argument) : null;
    }
}
