/*
 * Completion callback that clears the owner's activeJob only while it still points at this job, so
 * a job set on the owner after this one started is left in place.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReleaseActiveJob implements Function1 {
    public final ActiveJob job;

    public final JobOwner owner;

    public ReleaseActiveJob(ActiveJob job, JobOwner owner) {
        this.job = job;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable e = (Throwable) obj;
        JobOwner jobOwner = owner;
        ActiveJob activeJob = jobOwner.activeJob;
        if (activeJob == job) {
            jobOwner.activeJob = null;
        }
        return Unit.INSTANCE;
    }
}
