/*
 * Gives Java callers Dispatchers.Main through its generated getMain accessor.
 */
package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/** The main thread's coroutine dispatcher. */
public final class DispatcherProvider {
    public static MainCoroutineDispatcher main() {
        return Dispatchers.getMain();
    }
}
