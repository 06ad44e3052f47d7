package unnamed;

import ixrerex.liveness.LivenessRunController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** An action on a captured object: 8 closes the liveness engine. */
public final class ActionLambda implements Function0<Unit> {
    private final Object captured;

    public ActionLambda(int id, Object captured) {
        this.captured = captured;
    }

    @Override
    public Unit invoke() {
        return LivenessRunController.closeLiveness((LivenessRunController) captured);
    }
}
