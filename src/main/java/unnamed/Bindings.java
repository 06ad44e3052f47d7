/*
 * Static helpers that delegate to AnnotationMaps, plus one that wraps a tag in a new BindingSeed.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** AnnotationMaps under the names its callers use. */
public final class Bindings {
    public static HashMap bind(Class<?> type, Object value) {
        return AnnotationMaps.singleton(type, value);
    }

    /**
     * The properties map is ignored; only tag is kept.
     */
    public static Object indexed(Map properties, int tag) {
        return new BindingSeed(tag);
    }

    public static Map install(Map properties) {
        return AnnotationMaps.freeze(properties);
    }
}
