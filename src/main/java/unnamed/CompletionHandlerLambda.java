/*
 * Passes the completion throwable and the single captured object to LivenessRunController,
 * choosing the target by the id fixed at construction.
 */
package unnamed;

import com.ixrerex.liveness.LivenessUX;

import ixrerex.liveness.LivenessRunController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** What runs when a job completes: 8 runs the deferred action, 9 tells the run's handler. */
public final class CompletionHandlerLambda implements Function1<Throwable, Unit> {
    private final int id;
    private final Object captured;

    public CompletionHandlerLambda(int id, Object captured) {
        this.id = id;
        this.captured = captured;
    }

    @Override
    public Unit invoke(Throwable t) {
        // Every id except 8 takes the notify path, and captured must then be a RunHandler.
        if (id == 8) return LivenessRunController.runAfterCompletion((Function0) captured, t);
        return LivenessRunController.notifyFinished((LivenessUX.RunHandler) captured, t);
    }
}
