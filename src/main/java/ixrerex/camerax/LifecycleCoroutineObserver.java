package ixrerex.camerax;

import org.jetbrains.annotations.NotNull;

import unnamed.CoroutineLauncher;
import unnamed.CoroutineScopeHolder;
import unnamed.LifecycleHandle;
import unnamed.LifecycleProvider;
import unnamed.LifecycleStage;
import unnamed.LifecycleStateRegistry;

/**
 * Lifecycle owner whose state moves are pushed through its own coroutine scope.
 */
public final class LifecycleCoroutineObserver implements LifecycleProvider {
    @NotNull
    public final CoroutineScopeHolder scope;
    @NotNull
    public final LifecycleStateRegistry lifecycleRegistry;

    public LifecycleCoroutineObserver(@NotNull CoroutineScopeHolder coroutineScopeHolder) {
        coroutineScopeHolder.getClass();
        this.scope = coroutineScopeHolder;
        this.lifecycleRegistry = new LifecycleStateRegistry(this);
    }

    @Override // unnamed.LifecycleProvider
    @NotNull
    public final LifecycleHandle getLifecycle() {
        return this.lifecycleRegistry;
    }

    /**
     * The skip check reads the registry at dispatch time, but the move runs later in the launched
     * coroutine, so the state may change in between.
     */
    public final void dispatchEvent(@NotNull LifecycleStage state) {
        state.getClass();
        int i = LifecycleEventMapping.stateCases[state.ordinal()];
        LifecycleStateRegistry registry = this.lifecycleRegistry;
        // Skip the update when the registry is in a state it cannot leave for the requested one.
        switch (i) {
            // Ordinal 0 is refused while the registry is still INITIALIZED. Every other stage is
            // refused once the registry is DESTROYED.
            case 1:
                if (registry.state == LifecycleStage.INITIALIZED) {
                    return;
                }
                break;
            default:
                if (registry.state == LifecycleStage.DESTROYED) {
                    return;
                }
                break;
        }
        CoroutineLauncher.launch(this.scope, null, null, new LifecycleDispatchContinuation(this, state, null), 3);
    }
}
