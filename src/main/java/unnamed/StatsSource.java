/*
 * Derives this app's process stats from its uid HealthStats: the process holder reads the uid
 * holder, then looks up the entry under STATS_PROCESSES keyed by this package's name. The
 * formatters turn a process measurement, timer count or timer time into decimal text, or null when
 * the key is absent.
 */
package unnamed;

import android.content.Context;
import android.os.health.HealthStats;
import android.os.health.SystemHealthManager;
import android.os.health.UidHealthStats;

/** This app's uid health stats and the stats of its own process, read once on first use. */
public final class StatsSource {
    public final CheckHolder uidStats;
    public final CheckHolder processStats;

    public StatsSource(Context context) {
        uidStats = new CheckHolder(() -> context.getSystemService(SystemHealthManager.class).takeMyUidSnapshot());
        processStats = new CheckHolder(() -> {
            HealthStats uid = (HealthStats) uidStats.getValue();
            // A missing uid snapshot, a missing processes map, or a process not named exactly like
            // the package (such as one with a ":suffix") all give null.
            return uid != null && uid.hasStats(UidHealthStats.STATS_PROCESSES)
                    ? uid.getStats(UidHealthStats.STATS_PROCESSES).get(context.getPackageName()) : null;
        });
    }

    /**
     * source is not read; only the given stats and key matter.
     */
    public static String formatProcessMeasurement(StatsSource source, HealthStats stats, int key) {
        return stats.hasMeasurement(key) ? String.valueOf(stats.getMeasurement(key)) : null;
    }

    public static String formatTimerCount(StatsSource source, HealthStats stats, int key) {
        return stats.hasTimer(key) ? String.valueOf(stats.getTimerCount(key)) : null;
    }

    public static String formatTimerTime(StatsSource source, HealthStats stats, int key) {
        return stats.hasTimer(key) ? String.valueOf(stats.getTimerTime(key)) : null;
    }
}
