/*
 * Zero-arity Kotlin function that returns the hosting activity's ViewModelStore on each invoke, so
 * models kept there are shared with the activity rather than tied to the fragment.
 */
package ixrerex.dui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
    public final HostFragment fragment;

    public ActivityViewModelStoreProvider(HostFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.requireActivity().getViewModelStore();
    }
}
