/*
 * Builds camera2 multi-resolution input configurations: createEntry makes each stream's size and
 * physical camera, create joins the entries with an image format, and prepare does nothing.
 */
package unnamed;

import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.MultiResolutionStreamInfo;

import java.util.List;

/** Multi-resolution camera inputs (API 31). */
public final class InputConfigurationCompat {
    public static void prepare() {
    }

    public static MultiResolutionStreamInfo createEntry(int width, int height, String physicalCameraId) {
        return new MultiResolutionStreamInfo(width, height, physicalCameraId);
    }

    public static InputConfiguration create(int format, List<MultiResolutionStreamInfo> entries) {
        // The constructor takes the entry list before the format, the reverse of this method's
        // parameters.
        return new InputConfiguration(entries, format);
    }
}
