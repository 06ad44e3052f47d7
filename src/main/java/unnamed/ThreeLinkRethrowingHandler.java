/*
 * Failure handler that throws the value HashUtils.failure builds from its first argument and
 * ignores the second. Loading the class builds a three-link ChainedType chain.
 */
package unnamed;

public final class ThreeLinkRethrowingHandler implements PairHandler {
    public static final ThreeLinkRethrowingHandler INSTANCE = new ThreeLinkRethrowingHandler();

    @Override
    public void handleFailure(Object obj, Object obj2) {
        throw HashUtils.failure(obj);
    }

    static {
        TypeChains.finish(TypeChains.link(ChainedType.class, TypeChains.withIndex(TypeChains.link(ChainedType.class, TypeChains.withIndex(TypeChains.link(ChainedType.class, new ChainSeed(1)), 2)), 3)));
    }
}
