package unnamed;

public abstract class TransitionListenerBase {
    public abstract void onTransitionStart(TransitionHandle transition);

    public abstract void onTransitionEnd(TransitionHandle transition);

    public abstract void onTransitionCancel();

    public abstract void onTransitionResume();
}
