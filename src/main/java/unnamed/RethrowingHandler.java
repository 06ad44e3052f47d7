/*
 * Provides one shared handler whose handle method ignores its second argument and throws whatever
 * RuntimeChecks.failure returns for the first. When the class is initialized, its static block
 * installs a nested BoundType binding through Bindings.
 */
package unnamed;

public final class RethrowingHandler implements BiHandler {
  public static final RethrowingHandler INSTANCE = new RethrowingHandler();

  static {
    Bindings.install(
        Bindings.bind(
            BoundType.class,
            Bindings.indexed(
                Bindings.bind(
                    BoundType.class,
                    Bindings.indexed(Bindings.bind(BoundType.class, new BindingSeed(1)), 2)),
                3)));
  }

  @Override
  public final void handle(Object throwable, Object unused) {
    // This method never returns normally. It always throws.
    throw RuntimeChecks.failure(throwable);
  }
}
