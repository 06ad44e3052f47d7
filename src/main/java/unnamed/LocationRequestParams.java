/*
 * An immutable set of location request settings: an interval and minimum update interval as longs,
 * a minimum update distance as a float and a quality code as an int, all fixed by the constructor.
 */
package unnamed;

/** What a location request asks for. */
public final class LocationRequestParams {
    public final long intervalMillis;
    public final int quality;
    public final long minUpdateIntervalMillis;
    public final float minUpdateDistanceMeters;

    public LocationRequestParams(long intervalMillis, int quality, long minUpdateIntervalMillis, float minUpdateDistanceMeters) {
        this.intervalMillis = intervalMillis;
        this.quality = quality;
        this.minUpdateIntervalMillis = minUpdateIntervalMillis;
        this.minUpdateDistanceMeters = minUpdateDistanceMeters;
    }
}
