/*
 * Keeps this app's uid HealthStats snapshot in a CheckHolder and formats timer times, timer counts
 * and measurements as decimal text. Each reader gives null when the stats are null or the key is
 * absent.
 */
package unnamed;

import android.content.Context;
import android.os.health.HealthStats;
import android.os.health.SystemHealthManager;

/** This app's uid health stats, read once on first use; the readers give null without them. */
public final class StatsOwner {
    public final CheckHolder healthStats;

    public StatsOwner(Context context) {
        // takeMyUidSnapshot captures this uid's stats at the moment the supplier runs.
        healthStats = new CheckHolder(() -> context.getSystemService(SystemHealthManager.class).takeMyUidSnapshot());
    }

    /**
     * owner is not read; the stats come in as an argument.
     */
    public static String timerTime(StatsOwner owner, HealthStats stats, int key) {
        return stats != null && stats.hasTimer(key) ? String.valueOf(stats.getTimerTime(key)) : null;
    }

    public static String timerCount(StatsOwner owner, HealthStats stats, int key) {
        return stats != null && stats.hasTimer(key) ? String.valueOf(stats.getTimerCount(key)) : null;
    }

    /**
     * receiver is not read; the stats come from owner's holder.
     */
    public static String readMeasurement(StatsOwner receiver, StatsOwner owner, int key) {
        HealthStats stats = (HealthStats) owner.healthStats.getValue();
        return stats != null && stats.hasMeasurement(key) ? String.valueOf(stats.getMeasurement(key)) : null;
    }
}
