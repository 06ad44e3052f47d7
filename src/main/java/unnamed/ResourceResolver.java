/*
 * Resolves a resource key, using the given map of replacers and a callback.
 */
package unnamed;

import java.util.Map;

public interface ResourceResolver {
    ResolvedResource resolve(
            ResourceKey key, Map replacers, ResolveCallback callback);
}
