package unnamed;

import android.os.health.HealthStats;

/** Health stats helpers. */
public final class Utils {
    /** A uid measurement of the source as text, or null. */
    public static String describeMeasurement(StatsSource receiver, StatsSource source, int key) {
        HealthStats stats = (HealthStats) source.uidStats.getValue();
        return stats != null && stats.hasMeasurement(key) ? String.valueOf(stats.getMeasurement(key)) : null;
    }
}
