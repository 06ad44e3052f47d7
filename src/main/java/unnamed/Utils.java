package unnamed;

import android.os.health.HealthStats;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Small helpers of several libraries. */
public final class Utils {
    public static Map unmodifiableCopy(Map map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    /** The error for a listener that nothing here can call. */
    public static RuntimeException iteratorError(Iterator iterator) {
        return new IllegalStateException("unexpected listener " + iterator.next());
    }

    /** first + a + second + b, e.g. "index: 5, size: 3". */
    public static String concat(String first, int a, int b, String second) {
        return first + a + second + b;
    }

    /** A uid measurement of the source as text, or null. */
    public static String describeMeasurement(StatsSource receiver, StatsSource source, int key) {
        HealthStats stats = (HealthStats) source.uidStats.getValue();
        return stats != null && stats.hasMeasurement(key) ? String.valueOf(stats.getMeasurement(key)) : null;
    }

    /** (hash + the long's hash) * factor: the hash step of a data class. */
    public static int hashLong(int hash, int factor, long value) {
        return (hash + Long.hashCode(value)) * factor;
    }
}
