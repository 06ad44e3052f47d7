/*
 * Applies key/value pairs to a camera2 CaptureRequest.Builder, skipping any entry whose key is not
 * a CaptureRequest.Key and logging a warning instead of throwing when the builder rejects a value.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.util.Log;

import java.util.Map;
import java.util.Set;

public abstract class CaptureRequestUtils {
    public static final void setRequestValue(CaptureRequest.Builder builder, Object key, Object value) {
        if (key == null || !(key instanceof CaptureRequest.Key)) {
            return;
        }
        try {
            builder.set((CaptureRequest.Key) key, value);
        } catch (IllegalArgumentException e) {
            Log.w("CXCP", "Failed to set [" + ((CaptureRequest.Key) key).getName() + ": " + value + "] on CaptureRequest.Builder", e);
        }
    }

    /**
     * map.getClass() makes a null map fail at once with a NullPointerException; entries are
     * applied in the map's iteration order, and a rejected entry does not stop the ones after it.
     */
    public static final void setRequestValues(CaptureRequest.Builder builder, Map map) {
        map.getClass();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            setRequestValue(builder, entry.getKey(), entry.getValue());
        }
    }
}
