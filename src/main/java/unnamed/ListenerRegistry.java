/*
 * Contract for adding a change listener together with an executor, and for removing it again.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface ListenerRegistry {
    void addListener(Executor executor, ChangeListener listener);

    void removeListener(ChangeListener listener);
}
