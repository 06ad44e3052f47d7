/*
 * Maps a numeric id to one health-stats reading for the owner and ignores the argument passed to
 * invoke. Every even id except 4 goes through StatsOwner.readMeasurement with its own key. Odd ids
 * come in pairs on one key: the first reads timerTime and the second timerCount, so ids 1 and 3
 * both use 10042, and 5 and 7 both use 10043. Id 4 returns the number of measurement keys as a
 * decimal string. The owner's healthStats value is read again on each call, so results follow its
 * current contents.
 */
package unnamed;

import android.os.health.HealthStats;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Behaviour is fixed by id. Each id reads one fixed key from the owner's HealthStats and returns
 * what the helper gives back for it.
 */
public final class UidStatsReader extends Lambda implements Function1 {
    public final int id;
    public final StatsOwner owner;

    /**
     * The id is fixed here and chooses the branch on every later invoke.
     */
    public UidStatsReader(StatsOwner owner, int id) {
        super(1);
        this.id = id;
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The owner is passed to readMeasurement twice, once as its first argument and once as the
        // object to read.
        StatsOwner owner = this.owner;
        switch (this.id) {
            case 0:
                return StatsOwner.readMeasurement(owner, owner, 10046);
            case 1:
                {
                    HealthStats value = (HealthStats) owner.healthStats.getValue();
                    return StatsOwner.timerTime(owner, value, 10042);
                }
            case 2:
                return StatsOwner.readMeasurement(owner, owner, 10064);
            case 3:
                {
                    HealthStats value = (HealthStats) owner.healthStats.getValue();
                    return StatsOwner.timerCount(owner, value, 10042);
                }
            case 4:
                {
                    HealthStats value = (HealthStats) owner.healthStats.getValue();
                    // If the stats are absent, this returns null instead of a count. The other
                    // branches pass a possibly null value on to the helper.
                    return value != null ? Integer.valueOf(value.getMeasurementKeyCount()).toString() : null;
                }
            case 5:
                {
                    HealthStats value = (HealthStats) owner.healthStats.getValue();
                    return StatsOwner.timerTime(owner, value, 10043);
                }
            case 6:
                return StatsOwner.readMeasurement(owner, owner, 10024);
            case 7:
                {
                    HealthStats value = (HealthStats) owner.healthStats.getValue();
                    return StatsOwner.timerCount(owner, value, 10043);
                }
            case 8:
                return StatsOwner.readMeasurement(owner, owner, 10027);
            case 9:
                {
                    HealthStats value = (HealthStats) owner.healthStats.getValue();
                    return StatsOwner.timerTime(owner, value, 10041);
                }
            case 10:
                return StatsOwner.readMeasurement(owner, owner, 10048);
            case 11:
                {
                    HealthStats value = (HealthStats) owner.healthStats.getValue();
                    return StatsOwner.timerCount(owner, value, 10041);
                }
            case 12:
                return StatsOwner.readMeasurement(owner, owner, 10025);
            case 13:
                {
                    HealthStats value = (HealthStats) owner.healthStats.getValue();
                    return StatsOwner.timerTime(owner, value, 10039);
                }
            case 14:
                return StatsOwner.readMeasurement(owner, owner, 10054);
            case 15:
                {
                    HealthStats value = (HealthStats) owner.healthStats.getValue();
                    return StatsOwner.timerCount(owner, value, 10039);
                }
            case 16:
                return StatsOwner.readMeasurement(owner, owner, 10049);
            case 17:
                {
                    HealthStats value = (HealthStats) owner.healthStats.getValue();
                    return StatsOwner.timerTime(owner, value, 10038);
                }
            case 18:
                return StatsOwner.readMeasurement(owner, owner, 10026);
            case 19:
                {
                    HealthStats value = (HealthStats) owner.healthStats.getValue();
                    return StatsOwner.timerCount(owner, value, 10038);
                }
            case 20:
                return StatsOwner.readMeasurement(owner, owner, 10055);
            case 21:
                {
                    HealthStats value = (HealthStats) owner.healthStats.getValue();
                    return StatsOwner.timerTime(owner, value, 10040);
                }
            case 22:
                return StatsOwner.readMeasurement(owner, owner, 10045);
            case 23:
                {
                    HealthStats value = (HealthStats) owner.healthStats.getValue();
                    return StatsOwner.timerCount(owner, value, 10040);
                }
            case 24:
                return StatsOwner.readMeasurement(owner, owner, 10001);
            case 25:
                {
                    HealthStats value = (HealthStats) owner.healthStats.getValue();
                    return StatsOwner.timerTime(owner, value, 10044);
                }
            case 26:
                return StatsOwner.readMeasurement(owner, owner, 10003);
            case 27:
                {
                    HealthStats value = (HealthStats) owner.healthStats.getValue();
                    return StatsOwner.timerCount(owner, value, 10044);
                }
            case 28:
                return StatsOwner.readMeasurement(owner, owner, 10063);
            // Any id not listed above, for example 29, reads timerTime for key 10033.
            default:
                {
                    HealthStats value = (HealthStats) owner.healthStats.getValue();
                    return StatsOwner.timerTime(owner, value, 10033);
                }
        }
    }
}
