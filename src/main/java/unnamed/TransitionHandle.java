/*
 * Lets a transition listener be detached from the transition it listens to.
 */
package unnamed;

public interface TransitionHandle {
    void removeListener(TransitionListenerBase listener);
}
