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
        ViewGroupHelper.setLayoutSuppressed(this.container, false);
        this.suppressed = true;
    }

    @Override
    public void onTransitionEnd(TransitionHandle transition) {
        if (!this.suppressed) {
            ViewGroupHelper.setLayoutSuppressed(this.container, false);
        }
        // Detaches on end so this listener serves a single transition.
        transition.removeListener(this);
    }

    @Override
    public void onTransitionResume() {
        ViewGroupHelper.setLayoutSuppressed(this.container, true);
    }

    @Override
    public void onTransitionPause(TransitionHandle transition) {
        ViewGroupHelper.setLayoutSuppressed(this.container, false);
    }
}
