package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds field descriptor properties: each holds the property type and its value. */
public final class AnnotationMaps {
    public static HashMap singleton(Class<?> type, Object value) {
        HashMap map = new HashMap();
        map.put(type, value);
        return map;
    }

    public static Object withTag(Map properties, int tag) {
        return new FieldTagValue(tag);
    }

    public static Map freeze(Map properties) {
        return Collections.unmodifiableMap(properties);
    }
}
