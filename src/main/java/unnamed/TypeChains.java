/*
 * Forwards link and finish to AnnotationMaps.singleton and AnnotationMaps.freeze; withIndex
 * ignores properties and wraps the tag in a new ChainSeed.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** AnnotationMaps under the names its callers use. */
public final class TypeChains {
    public static HashMap link(Class<?> type, Object value) {
        return AnnotationMaps.singleton(type, value);
    }

    public static Object withIndex(Map properties, int tag) {
        return new ChainSeed(tag);
    }

    public static Map finish(Map properties) {
        return AnnotationMaps.freeze(properties);
    }
}
