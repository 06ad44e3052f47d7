package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The default coroutine dispatcher. */
public final class DispatcherHolder {
    public static final CoroutineDispatcher instance = Dispatchers.getDefault();
}
