/*
 * Forwards attach and register to AnnotationMaps.singleton and AnnotationMaps.freeze; indexed
 * ignores properties and wraps the tag in a new TypeNode.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** AnnotationMaps under the names its callers use. */
public final class TypeChain {
    public static HashMap attach(Class<?> type, Object value) {
        return AnnotationMaps.singleton(type, value);
    }

    public static Object indexed(Map properties, int tag) {
        return new TypeNode(tag);
    }

    public static Map register(Map properties) {
        return AnnotationMaps.freeze(properties);
    }
}
