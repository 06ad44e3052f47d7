/*
 * Guards a list of listeners with a lock and a closed flag. Once close has run, notifyListeners
 * does nothing. close itself takes the lock only to flip the flag, then empties the list outside
 * the lock.
 */
package unnamed;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class CloseableListenerList implements AutoCloseable {

    public final Object lock = new Object();
    public final ListenerList listeners = new ListenerList();
    public boolean closed;

    public final void notifyListeners(Listener listener) {
        Intrinsics.checkNotNullParameter(listener, "action");
        synchronized (lock) {
            // Checking the flag inside the lock means a concurrent close either finishes first, so
            // the call does nothing, or waits until the check is done.
            if (!closed) {
                Iterator iterator = listeners.iterator();
                // An empty list returns quietly.
                if (!iterator.hasNext()) {
                    return;
                }
                // Any registered entry fails the element cast.
                if (iterator.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }
    }

    @Override
    public final void close() {
        synchronized (lock) {
            // A second close returns here, so the list is emptied at most once.
            if (closed) return;
            closed = true;
            Unit unit = Unit.INSTANCE;
        }
        // This runs outside the lock; a non-empty list throws the error built by
        // Utils.iteratorError, so clear is reached only when nothing is registered.
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw Utils.iteratorError(iterator);
        }
        listeners.clear();
    }
}
