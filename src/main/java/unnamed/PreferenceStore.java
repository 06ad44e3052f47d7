/*
 * Wraps a DataStore resolved through a property delegate, keyed by the given name. The delegate's
 * getValue is called once, in the constructor, so the handle is bound to the context passed there.
 * execute and executeWithTimestamp each run a coroutine task through CoroutineLauncher.blockOn
 * with EmptyCoroutineContext. Only executeWithTimestamp returns the task's result.
 */
package unnamed;

import android.content.Context;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

public final class PreferenceStore {
    /**
     * A reference to a Context extension property, dataStore, which the delegate's getValue takes
     * as its property argument.
     */
    public static final KProperty[] DATA_STORE_PROPERTY = {new PropertyReference1Impl(CallableReference.NO_RECEIVER, PreferenceStore.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0)};
    public final String name;
    public final DataStoreHandle store;
    public final ThreadLocal transactionState = new ThreadLocal();

    public PreferenceStore(Context context, String name) {
        this.name = name;
        // Two PreferenceStoreLambda variants, 0 and 1, are passed to the delegate factory; the
        // first is wrapped in an IndexedFunction with variant 29.
        this.store = (DataStoreHandle) DataStoreDelegates.create(name, new IndexedFunction(29, new PreferenceStoreLambda(this, 0)), new PreferenceStoreLambda(this, 1), 8).getValue(context, DATA_STORE_PROPERTY[0]);
    }

    public final void execute(Function1 function1) {
        // Wraps the function in a SuspendTask (variant 14) and discards what blockOn returns.
        CoroutineLauncher.blockOn(EmptyCoroutineContext.INSTANCE, new SuspendTask(this, function1, null, 14));
    }

    public final Object executeWithTimestamp(StoreKey key, Long timestamp) {
        return CoroutineLauncher.blockOn(EmptyCoroutineContext.INSTANCE, new ValueTask(this, key, timestamp, null, 11));
    }
}
