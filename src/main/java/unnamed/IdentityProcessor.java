/*
 * A ConfigTransformer that returns the given Options unchanged.
 */
package unnamed;

public final class IdentityProcessor implements ConfigTransformer {
    @Override
    public final Options apply(Options options) {
        return options;
    }
}
