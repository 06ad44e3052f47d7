/*
 * Toggles layout suppression on one ViewGroup as a transition moves through its states: resume
 * suppresses layout, while pause, cancel and end release it. After a cancel, the end callback
 * skips the release. End always detaches this listener from the transition.
 */
package unnamed;

import android.view.ViewGroup;

public final class SuppressLayoutTransitionListener extends TransitionListenerBase {
    public final ViewGroup container;
    /**
     * Set once the transition is cancelled. After that, end leaves layout suppression untouched.
     */
    public boolean suppressed = false;

    public SuppressLayoutTransitionListener(ViewGroup viewGroup) {
        this.container = viewGroup;
    }

    @Override
    public void onTransitionCancel() {
        this.container.suppressLayout(false);
        this.suppressed = true;
    }

    @Override
    public void onTransitionEnd(TransitionHandle transition) {
        if (!this.suppressed) {
            this.container.suppressLayout(false);
        }
        transition.removeListener(this);
    }

    @Override
    public void onTransitionResume() {
        this.container.suppressLayout(true);
    }

    @Override
    public void onTransitionPause(TransitionHandle transition) {
        this.container.suppressLayout(false);
    }
}
