/*
 * Shared error sink that turns any reported error into a thrown exception.
 */
package unnamed;

public final class ThrowingConsumer implements ErrorSink {

    public static final ThrowingConsumer INSTANCE = new ThrowingConsumer();

    public ThrowingConsumer() {
    }

    /**
     * Never returns normally: it throws whatever HashUtils.newThrowable builds from topCause.
     * additionalCauses is ignored.
     */
    @Override
    public void accept(Object topCause, Object additionalCauses) {
        throw HashUtils.newThrowable(topCause);
    }

    static {
        // Runs once at class load and registers four nested resolve calls on Target, with
        // arguments 1 through 4.
        ReflectionUtils.register(ReflectionUtils.resolve(Target.class,
                ReflectionUtils.withArg(ReflectionUtils.resolve(Target.class,
                        ReflectionUtils.withArg(ReflectionUtils.resolve(Target.class,
                                ReflectionUtils.withArg(ReflectionUtils.resolve(Target.class,
                                        new Arg(1)), 2)), 3)), 4)));
    }
}
