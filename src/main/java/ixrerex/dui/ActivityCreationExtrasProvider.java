/*
 * Zero-arity Kotlin function that returns, each time it is invoked, the default view-model
 * creation extras of the activity hosting the given HostFragment.
 */
package ixrerex.dui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityCreationExtrasProvider extends Lambda implements Function0 {
    public final HostFragment fragment;

    public ActivityCreationExtrasProvider(HostFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
    }
}
