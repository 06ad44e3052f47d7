package unnamed;

public final class RethrowingHandler3 implements PairHandler {
    public static final RethrowingHandler3 INSTANCE = new RethrowingHandler3();

    @Override
    public void handleFailure(Object obj, Object obj2) {
        // Always throws, and the second argument is never read.
        throw HashUtils.failure(obj);
    }

    static {
        // At class load, builds a three-link ChainedType chain, one link shorter than
        // RethrowingHandlerChained.
        TypeChains.finish(TypeChains.link(ChainedType.class, TypeChains.withIndex(TypeChains.link(ChainedType.class, TypeChains.withIndex(TypeChains.link(ChainedType.class, new ChainSeed(1)), 2)), 3)));
    }
}
