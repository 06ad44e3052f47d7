package unnamed;

/** A state that SuspendStateMachine keeps across a suspension. */
public final class SavedState {}
