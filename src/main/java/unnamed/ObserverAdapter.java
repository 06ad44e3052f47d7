/*
 * A LifecycleEventObserver that routes each event by its kind. For kind 3 it passes the source and
 * event to ChromeCustomTabManager.onLifecycleEvent, with the target as the manager, and any other
 * kind ignores every event.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import ixrerex.digitalidentity.ChromeCustomTabManager;

/** Hands lifecycle events on; kind 3 goes to a ChromeCustomTabManager. */
public final class ObserverAdapter implements LifecycleEventObserver {
    private final int kind;
    private final Object target;

    public ObserverAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // With kind 3 the target must be a ChromeCustomTabManager, or the cast throws
        // ClassCastException.
        if (kind == 3) {
            ChromeCustomTabManager.onLifecycleEvent((ChromeCustomTabManager) target, source, event);
        }
    }
}
