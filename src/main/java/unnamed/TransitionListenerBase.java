/*
 * Callbacks for a transition's pause, end, cancel and resume; only pause and end receive the
 * transition.
 */
package unnamed;

public abstract class TransitionListenerBase {
    public abstract void onTransitionPause(TransitionHandle transition);

    public abstract void onTransitionEnd(TransitionHandle transition);

    public abstract void onTransitionCancel();

    public abstract void onTransitionResume();
}
