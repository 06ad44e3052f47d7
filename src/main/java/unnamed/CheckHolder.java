package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** A value that the supplier makes on the first getValue(). */
public final class CheckHolder {
    private final Lazy lazy;

    public CheckHolder(Function0 supplier) {
        this.lazy = LazyKt.lazy(supplier);
    }

    public Object getValue() {
        return lazy.getValue();
    }
}
