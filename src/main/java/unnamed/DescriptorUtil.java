/*
 * Helpers that build descriptor property maps through AnnotationMaps and wrap an int tag in a
 * TagValue; finish returns the frozen map.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** AnnotationMaps under the names its callers use. */
public final class DescriptorUtil {
    public static HashMap withAnnotation(Class<?> type, Object value) {
        return AnnotationMaps.singleton(type, value);
    }

    public static Object withTag(Map properties, int tag) {
        return new TagValue(tag);
    }

    public static Map finish(Map properties) {
        return AnnotationMaps.freeze(properties);
    }
}
