/*
 * Holds the coroutine Job of a LivenessUX run and sequences starts and stops. start and close both
 * go through cancelAndRun, which takes the current job, cancels it and defers their action until
 * it completes, or runs the action at once when no job is active. launchOnMain posts a
 * LivenessRunSuspend through the scope provider, records the returned Job and attaches a
 * completion handler built from the RunHandler.
 */
package ixrerex.liveness;

import com.ixrerex.commons.log.Log;
import com.ixrerex.core.scope.ScopeProviderInterface;
import com.ixrerex.liveness.LivenessUX;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.ActionLambda;
import unnamed.CapturingActionLambda;
import unnamed.CompletionHandlerLambda;
import kotlinx.coroutines.Job;

public final class LivenessRunController implements AutoCloseable {
    public Job job;
    public final LivenessUX liveness;

    public LivenessRunController(LivenessUX livenessUX) {
        this.liveness = livenessUX;
    }

    /**
     * The job field is cleared before cancelling, so a second call won't find it again. If the old
     * job is active, action runs only once it completes; otherwise it runs at once. Exceptions
     * are logged, not thrown.
     */
    public final void cancelAndRun(Function0 action) {
        try {
            Job currentJob = this.job;
            // Because the field is cleared before cancel, a second cancelAndRun issued meanwhile
            // sees null and runs its action straight away instead of waiting on the same job.
            this.job = null;
            if (currentJob != null && currentJob.isActive()) {
                // The handler is registered before cancel so the action still fires once the job
                // has finished cancelling.
                currentJob.invokeOnCompletion(new CompletionHandlerLambda(8, action));
                currentJob.cancel(null);
            } else {
                action.invoke();
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        cancelAndRun(new ActionLambda(8, this));
    }

    public static final Unit launchOnMain(LivenessRunController controller, ScopeProviderInterface scopeProviderInterface, LivenessUX.RunHandler handler) {
        Job launchedJob = scopeProviderInterface.postOnMain(new LivenessRunSuspend(controller, null));
        controller.job = launchedJob;
        if (launchedJob != null) {
            launchedJob.invokeOnCompletion(new CompletionHandlerLambda(9, handler));
        }
        return Unit.INSTANCE;
    }

    // a cancellation is reported to the handler as a finish without error
    public static final Unit notifyFinished(LivenessUX.RunHandler handler, Throwable throwable) {
        if (handler != null) {
            // A Throwable that is not an Exception, such as an Error, is passed on as null, the
            // same as a normal finish.
            boolean isException = throwable instanceof Exception;
            Exception exception;
            if (isException) {
                exception = (Exception) throwable;
            } else {
                exception = null;
            }
            handler.onFinishRun(exception != null && !(exception instanceof CancellationException) ? exception : null);
        }
        return Unit.INSTANCE;
    }

    public static final Unit closeLiveness(LivenessRunController controller) {
        controller.liveness.close();
        return Unit.INSTANCE;
    }

    public final void start(ScopeProviderInterface scopeProviderInterface, LivenessSession session) {
        // Throws NullPointerException for a null scope provider before any running job is
        // cancelled.
        scopeProviderInterface.getClass();
        cancelAndRun(new CapturingActionLambda(this, scopeProviderInterface, session, 1));
    }

    public static final Unit runAfterCompletion(Function0 action, Throwable throwable) {
        // The completion cause is ignored: the action runs whether the job ended normally, failed
        // or was cancelled.
        action.invoke();
        return Unit.INSTANCE;
    }
}
