package ixrerex.dui;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;

import unnamed.Equality;
import unnamed.FunctionBase;

public final class ObserverFunctionAdapter implements Observer, FunctionBase {
    public final Function1 function;

    public ObserverFunctionAdapter(Function1 function) {
        this.function = function;
    }

    /**
     * Equality and hash use only the wrapped function. Two adapters around the same function are
     * therefore interchangeable as observers.
     */
    @Override
    public final boolean equals(Object other) {
        if ((other instanceof Observer) && (other instanceof FunctionBase)) {
            return Equality.equal(getFunctionDelegate(), ((FunctionBase) other).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }
}
