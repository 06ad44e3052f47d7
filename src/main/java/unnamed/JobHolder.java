package unnamed;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.SupervisorKt;

/** A parent job whose children fail on their own. */
public final class JobHolder {
    public static final CompletableJob instance = SupervisorKt.SupervisorJob(null);
}
