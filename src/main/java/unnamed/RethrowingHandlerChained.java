package unnamed;

public final class RethrowingHandlerChained implements PairHandler {
    public static final RethrowingHandlerChained INSTANCE = new RethrowingHandlerChained();

    @Override
    public void handleFailure(Object obj, Object obj2) {
        // Always throws, and the second argument is never read.
        throw HashUtils.failure(obj);
    }

    static {
        // At class load, builds a four-link ChainedType chain, one link longer than
        // ThreeLinkRethrowingHandler.
        TypeChains.finish(TypeChains.link(ChainedType.class, TypeChains.withIndex(TypeChains.link(ChainedType.class, TypeChains.withIndex(TypeChains.link(ChainedType.class, TypeChains.withIndex(TypeChains.link(ChainedType.class, new ChainSeed(1)), 2)), 3)), 4)));
    }
}
