package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.JobKt;

/** Throws where the coroutine of the context was cancelled. */
public final class Jobs {
    public static void check(CoroutineContext context) {
        JobKt.ensureActive(context);
    }
}
