/*
 * Passes type-value pairs and property maps on to AnnotationMaps, and wraps an int tag in a new
 * IndexedEntry.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** AnnotationMaps under the names its callers use. */
public final class SchemaRegistry {
    public static HashMap bind(Class<?> type, Object value) {
        return AnnotationMaps.singleton(type, value);
    }

    /**
     * properties is not read; only tag reaches the IndexedEntry.
     */
    public static Object tag(Map properties, int tag) {
        return new IndexedEntry(tag);
    }

    public static Map register(Map properties) {
        return AnnotationMaps.freeze(properties);
    }
}
