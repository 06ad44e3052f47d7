/*
 * Zero-arity Kotlin function that returns, on every invoke, the hosting activity's default
 * view-model factory, so models are built the way that activity would build them.
 */
package ixrerex.dui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelFactoryProvider extends Lambda implements Function0 {
    public final HostFragment fragment;

    public ActivityViewModelFactoryProvider(HostFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
}
