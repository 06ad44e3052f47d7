package unnamed;

import java.util.TimeZone;

/** The device's time zone. */
public final class TimeZoneProvider {
    public static TimeZone timeZone = TimeZone.getDefault();
}
