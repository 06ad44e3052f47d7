/*
 * A one-argument Kotlin function that, by its fixed mode, reads one value from the process or uid
 * HealthStats of a StatsSource and returns it formatted. Modes 0 to 4 read process measurements;
 * modes 5, 11 and 25 report the key count, data type or timer key count; the remaining modes up to
 * 27 and the default form count and time pairs for seven timer keys; even modes 14 to 28 go
 * through Utils.describeMeasurement. The call argument is ignored, and both stats values are
 * fetched again on every call.
 */
package unnamed;

import android.os.health.HealthStats;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HealthStatsReader extends Lambda implements Function1 {

    /**
     * Selects the switch case in invoke; 0 to 28 have their own case, and any other value,
     * negatives included, falls to the default time read of key 10061.
     */
    public final int mode;
    /**
     * Source of both stats values; it is also passed to each formatting helper as that helper's
     * first argument.
     */
    public final StatsSource source;

    public HealthStatsReader(StatsSource source, int mode) {
        // super(1) declares arity 1 to the Kotlin Lambda base, matching Function1.
        super(1);
        this.mode = mode;
        this.source = source;
    }

    // Each mode reads one value from the uid or process stats of the source
    @Override
    public final Object invoke(Object o) {
        // Process reads (0 to 4) and the uid reads 5, 11 and 25 return null when the stats are
        // absent; the timer reads call getClass() first, so absent uid stats throw
        // NullPointerException there.
        int mode = this.mode;
        // Shared null result for the modes that check for absent stats.
        String none = null;
        StatsSource source = this.source;
        switch (mode) {
            case 0:
                {
                    // Process modes differ only in key: 0 reads 30004, 2 reads 30003, 3 reads
                    // 30002 and 4 reads 30001.
                    HealthStats value = (HealthStats) source.processStats.getValue();
                    return value != null ? StatsSource.formatProcessMeasurement(source, value, 30004) : none;
                }
            case 1:
                {
                    // 30006 is a process key, read from the process stats like 30001 to 30004.
                    // Modes 14, 16, 18, 20, 22, 24, 26 and 28 pass source twice and read neither
                    // stats value here.
                    HealthStats value = (HealthStats) source.processStats.getValue();
                    return value != null ? StatsSource.formatProcessMeasurement(source, value, 30006) : none;
                }
            case 2:
                {
                    HealthStats value = (HealthStats) source.processStats.getValue();
                    return value != null ? StatsSource.formatProcessMeasurement(source, value, 30003) : none;
                }
            case 3:
                {
                    HealthStats value = (HealthStats) source.processStats.getValue();
                    return value != null ? StatsSource.formatProcessMeasurement(source, value, 30002) : none;
                }
            case 4:
                {
                    HealthStats value = (HealthStats) source.processStats.getValue();
                    return value != null ? StatsSource.formatProcessMeasurement(source, value, 30001) : none;
                }
            case 5:
                {
                    // The key count comes back as its decimal string, e.g. 12 keys give "12", not
                    // an Integer.
                    HealthStats value = (HealthStats) source.uidStats.getValue();
                    return value != null ? Integer.valueOf(value.getStatsKeyCount()).toString() : none;
                }
            case 6:
                {
                    HealthStats value = (HealthStats) source.uidStats.getValue();
                    // Modes 6 and 7 read key 10032 as count and time; the other timer modes follow
                    // the same count and time split per key.
                    value.getClass();
                    return StatsSource.formatTimerCount(source, value, 10032);
                }
            case 7:
                {
                    HealthStats value = (HealthStats) source.uidStats.getValue();
                    value.getClass();
                    return StatsSource.formatTimerTime(source, value, 10032);
                }
            case 8:
                {
                    HealthStats value = (HealthStats) source.uidStats.getValue();
                    value.getClass();
                    return StatsSource.formatTimerCount(source, value, 10037);
                }
            case 9:
                {
                    HealthStats value = (HealthStats) source.uidStats.getValue();
                    value.getClass();
                    return StatsSource.formatTimerTime(source, value, 10037);
                }
            case 10:
                {
                    HealthStats value = (HealthStats) source.uidStats.getValue();
                    value.getClass();
                    // Mode 10 counts key 10035; its time read is mode 12, past the data-type mode
                    // 11.
                    return StatsSource.formatTimerCount(source, value, 10035);
                }
            case 11:
                {
                    HealthStats value = (HealthStats) source.uidStats.getValue();
                    // Returns the data type string HealthStats reports, not a count.
                    return value != null ? value.getDataType() : none;
                }
            case 12:
                {
                    HealthStats value = (HealthStats) source.uidStats.getValue();
                    value.getClass();
                    return StatsSource.formatTimerTime(source, value, 10035);
                }
            case 13:
                {
                    HealthStats value = (HealthStats) source.uidStats.getValue();
                    value.getClass();
                    // Modes 13 and 15 split key 10034 into count and time, with describe mode 14
                    // between them.
                    return StatsSource.formatTimerCount(source, value, 10034);
                }
            case 14:
                return Utils.describeMeasurement(source, source, 10020);
            case 15:
                {
                    HealthStats value = (HealthStats) source.uidStats.getValue();
                    value.getClass();
                    return StatsSource.formatTimerTime(source, value, 10034);
                }
            case 16:
                return Utils.describeMeasurement(source, source, 10023);
            case 17:
                {
                    HealthStats value = (HealthStats) source.uidStats.getValue();
                    value.getClass();
                    return StatsSource.formatTimerCount(source, value, 10036);
                }
            case 18:
                return Utils.describeMeasurement(source, source, 10052);
            case 19:
                {
                    HealthStats value = (HealthStats) source.uidStats.getValue();
                    value.getClass();
                    return StatsSource.formatTimerTime(source, value, 10036);
                }
            case 20:
                return Utils.describeMeasurement(source, source, 10021);
            case 21:
                {
                    HealthStats value = (HealthStats) source.uidStats.getValue();
                    value.getClass();
                    // Modes 21 and 23 read key 10011, as 17 and 19 read key 10036.
                    return StatsSource.formatTimerCount(source, value, 10011);
                }
            case 22:
                return Utils.describeMeasurement(source, source, 10058);
            case 23:
                {
                    HealthStats value = (HealthStats) source.uidStats.getValue();
                    value.getClass();
                    return StatsSource.formatTimerTime(source, value, 10011);
                }
            case 24:
                return Utils.describeMeasurement(source, source, 10053);
            case 25:
                {
                    HealthStats value = (HealthStats) source.uidStats.getValue();
                    // As in mode 5, absent uid stats give null and present ones give the timer key
                    // count as a string.
                    return value != null ? Integer.valueOf(value.getTimerKeyCount()).toString() : none;
                }
            case 26:
                return Utils.describeMeasurement(source, source, 10022);
            case 27:
                {
                    HealthStats value = (HealthStats) source.uidStats.getValue();
                    value.getClass();
                    // Mode 27 and the default split key 10061 into count and time; the default
                    // also catches every mode above 28.
                    return StatsSource.formatTimerCount(source, value, 10061);
                }
            case 28:
                return Utils.describeMeasurement(source, source, 10059);
            default:
                {
                    HealthStats value = (HealthStats) source.uidStats.getValue();
                    value.getClass();
                    return StatsSource.formatTimerTime(source, value, 10061);
                }
        }
    }
}
