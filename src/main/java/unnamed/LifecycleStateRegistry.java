/*
 * A Lifecycle that delegates to a LifecycleRegistry it owns. moveTo pushes a state into the
 * registry, whose observers hear the change, and then records it in state. Queries and observer
 * registration go straight to the registry.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/** A lifecycle that is moved to a state; {@link #state} is the state it was moved to. */
public final class LifecycleStateRegistry extends Lifecycle {
    public Lifecycle.State state = Lifecycle.State.INITIALIZED;
    private final LifecycleRegistry registry;

    public LifecycleStateRegistry(LifecycleOwner owner) {
        // createUnsafe skips the registry's main-thread checks, so nothing here enforces which
        // thread calls.
        registry = LifecycleRegistry.createUnsafe(owner);
    }

    public void moveTo(Lifecycle.State next) {
        registry.setCurrentState(next);
        // state is set only after setCurrentState returns, so an observer reading it during
        // dispatch still sees the previous state.
        state = next;
    }

    @Override
    public Lifecycle.State getCurrentState() {
        return registry.getCurrentState();
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        registry.addObserver(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        registry.removeObserver(observer);
    }
}
