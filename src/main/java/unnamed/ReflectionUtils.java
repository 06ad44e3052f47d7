/*
 * Passes type-value pairs and property maps on to AnnotationMaps, and wraps an int tag in a new
 * Arg.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** AnnotationMaps under the names its callers use. */
public final class ReflectionUtils {
    public static HashMap resolve(Class<?> type, Object value) {
        return AnnotationMaps.singleton(type, value);
    }

    /**
     * properties is not read; only tag reaches the Arg.
     */
    public static Object withArg(Map properties, int tag) {
        return new Arg(tag);
    }

    public static Map register(Map properties) {
        return AnnotationMaps.freeze(properties);
    }
}
