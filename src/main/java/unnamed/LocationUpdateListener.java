package unnamed;

import android.location.LocationListener;

/** Gets location updates. */
public interface LocationUpdateListener extends LocationListener {
}
