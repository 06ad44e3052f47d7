/*
 * Registers a one-node ChainedType chain once, at class initialization. Its singleton consumer
 * always throws the error ErrorFactory.unexpected builds for the first argument.
 */
package unnamed;

public final class SimpleClassRegistrar implements PairConsumer {
    public static final SimpleClassRegistrar INSTANCE = new SimpleClassRegistrar();

    static {
        TypeChain.register(TypeChain.attach(ChainedType.class, new TypeNode(1)));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        throw ErrorFactory.unexpected(obj);
    }
}
