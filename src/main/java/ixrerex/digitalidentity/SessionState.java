/*
 * Immutable pair of the last tab navigation event and the last lifecycle event, with value
 * equality so a state flow treats equal pairs as no change.
 */
package ixrerex.digitalidentity;

import androidx.lifecycle.Lifecycle;

public final class SessionState {
    public final int navigationEvent;
    public final Lifecycle.Event lifecycleEvent;

    public SessionState(int navigationEvent, Lifecycle.Event lifecycleEvent) {
        // Throws on a null lifecycle event, so every instance has a non-null one.
        lifecycleEvent.getClass();
        this.navigationEvent = navigationEvent;
        this.lifecycleEvent = lifecycleEvent;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionState)) {
            return false;
        }
        SessionState sessionState = (SessionState) obj;
        return this.navigationEvent == sessionState.navigationEvent && this.lifecycleEvent == sessionState.lifecycleEvent;
    }

    public final int hashCode() {
        // Consistent with equals: both fields feed the hash.
        return this.lifecycleEvent.hashCode() + Integer.hashCode(this.navigationEvent) * 31;
    }

    public final String toString() {
        return "SessionState(navigationEvent=" + this.navigationEvent + ", lifecycleEvent=" + this.lifecycleEvent + ")";
    }
}
