package unnamed;

/** What a fold over a coroutine context's elements carries along. */
public final class ContextValue {}
