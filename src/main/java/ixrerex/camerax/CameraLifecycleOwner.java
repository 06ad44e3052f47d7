/*
 * Gives the camera a lifecycle that is driven by hand. moveTo drops requests the registry cannot
 * act on, then launches a coroutine on the supplied scope that performs the actual move on the
 * registry. getLifecycle returns that same registry, so its observers see the moves.
 */
package ixrerex.camerax;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

import unnamed.CoroutineLauncher;
import unnamed.LifecycleStateRegistry;

public final class CameraLifecycleOwner implements LifecycleOwner {
    @NotNull
    public final CoroutineScope scope;
    @NotNull
    public final LifecycleStateRegistry registry;

    public CameraLifecycleOwner(@NotNull CoroutineScope scope) {
        scope.getClass();
        this.scope = scope;
        this.registry = new LifecycleStateRegistry(this);
    }

    @Override // androidx.lifecycle.LifecycleOwner
    @NotNull
    public final Lifecycle getLifecycle() {
        return this.registry;
    }

    public final void moveTo(@NotNull Lifecycle.State state) {
        state.getClass();
        int stateCase = LifecycleEventMapping.stateCases[state.ordinal()];
        LifecycleStateRegistry registry = this.registry;
        // Skip the update when the registry is in a state it cannot leave for the requested one.
        switch (stateCase) {
            // Case 1 is DESTROYED (ordinal 0): destroying a registry that never left INITIALIZED
            // is skipped.
            case 1:
                if (registry.state == Lifecycle.State.INITIALIZED) {
                    return;
                }
                break;
            default:
                // Any other stage is skipped once destroyed; the check reads the state at call
                // time, before any earlier launched move has necessarily run.
                if (registry.state == Lifecycle.State.DESTROYED) {
                    return;
                }
                break;
        }
        CoroutineLauncher.launch(this.scope, null, null, new LifecycleDispatchContinuation(this, state, null), 3);
    }
}
