/*
 * Registers a chain of ChainedType nodes once, when the class initializes. Its singleton consumer
 * always throws the error that ErrorFactory.unexpected builds for the value.
 */
package unnamed;

public final class ClassRegistrar implements PairConsumer {
    public static final ClassRegistrar INSTANCE = new ClassRegistrar();

    static {
        Class<ChainedType> type = ChainedType.class;
        // The chain is built inside out: TypeNode(1) is wrapped by indexed steps 2, 4, 5 and 6,
        // and each step follows an attach.
        TypeChain.register(TypeChain.attach(ChainedType.class, TypeChain.indexed(TypeChain.attach(type, TypeChain.indexed(TypeChain.attach(type, TypeChain.indexed(TypeChain.attach(type, TypeChain.indexed(TypeChain.attach(type, new TypeNode(1)), 2)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object value, Object context) {
        throw ErrorFactory.unexpected(value);
    }
}
