package unnamed;

import kotlin.jvm.internal.Lambda;

/** A function object of the given arity. */
public abstract class LambdaBase<R> extends Lambda<R> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
