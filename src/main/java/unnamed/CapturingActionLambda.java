/*
 * A no-argument Kotlin function whose invoke passes its three captured objects to
 * LivenessRunController.launchOnMain and returns that call's Unit.
 */
package unnamed;

import com.ixrerex.core.scope.ScopeProviderInterface;
import com.ixrerex.liveness.LivenessUX;

import ixrerex.liveness.LivenessRunController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Launches the liveness run on main (id 1). */
public final class CapturingActionLambda implements Function0<Unit> {
    private final Object controller;
    private final Object scopeProvider;
    private final Object session;

    public CapturingActionLambda(Object controller, Object scopeProvider, Object session, int id) {
        this.controller = controller;
        this.scopeProvider = scopeProvider;
        this.session = session;
    }

    @Override
    public Unit invoke() {
        // The casts happen at invoke time, so a capture of the wrong type throws
        // ClassCastException here rather than at construction.
        return LivenessRunController.launchOnMain((LivenessRunController) controller,
                (ScopeProviderInterface) scopeProvider, (LivenessUX.RunHandler) session);
    }
}
