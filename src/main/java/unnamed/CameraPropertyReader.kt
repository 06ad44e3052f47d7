/*
 * Reads one camera characteristic for a given camera id and renders it as text, with the
 * characteristic chosen once, at construction, by an integer selector. An instance acts as a
 * function from camera id to string: each call looks up the characteristics through
 * CameraInfoProvider, then formats the selected value. Absent characteristics or a key the device
 * does not report yield null instead of an exception.
 */
package unnamed

import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics

/**
 * propertyId picks the key: 0 to 14 map to fixed characteristics, and any other value, including
 * negative ones, falls through to sensor orientation.
 */
internal class CameraPropertyReader(
    private val cameraManager: CameraInfoProvider,
    private val propertyId: Int
) : (String) -> String? {
    
    override fun invoke(cameraId: String): String? {
        // When this is null, every branch below short-circuits to null through the safe calls.
        val characteristics = CameraInfoProvider.getCameraCharacteristics(cameraManager, cameraId)
        return when (propertyId) {
            // Booleans become "1" or "0" so every result stays plain text.
            0 -> characteristics?.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)?.let { if (it) "1" else "0" }
            1 -> characteristics?.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)?.toString()
            2 -> characteristics?.get(CameraCharacteristics.LENS_FACING)?.toString()
            // Array values are joined with ";", e.g. apertures [1.8, 2.4] give "1.8;2.4".
            3 -> characteristics?.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES)?.joinToString(";")
            4 -> characteristics?.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.joinToString(";")
            5 -> characteristics?.get(CameraCharacteristics.REQUEST_MAX_NUM_OUTPUT_PROC)?.toString()
            6 -> characteristics?.get(CameraCharacteristics.REQUEST_MAX_NUM_OUTPUT_PROC_STALLING)?.toString()
            7 -> characteristics?.get(CameraCharacteristics.REQUEST_MAX_NUM_OUTPUT_RAW)?.toString()
            8 -> characteristics?.get(CameraCharacteristics.REQUEST_PARTIAL_RESULT_COUNT)?.toString()
            // DEPTH16 sizes are used only when the JPEG call returns null; an empty JPEG array is
            // kept and joins to "". Each size prints as WxH, e.g. "4032x3024;1920x1080".
            9 -> characteristics?.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)?.let { configMap -> (configMap.getOutputSizes(ImageFormat.JPEG) ?: configMap.getOutputSizes(ImageFormat.DEPTH16))?.joinToString(";") { "${it.width}x${it.height}" } }
            10 -> characteristics?.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)?.toString()
            11 -> characteristics?.get(CameraCharacteristics.SCALER_CROPPING_TYPE)?.toString()
            12 -> characteristics?.get(CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT)?.toString()
            // Rendered in the same WxH form as output sizes, with no separator list.
            13 -> characteristics?.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE)?.let { "${it.width}x${it.height}" }
            14 -> characteristics?.get(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE)?.toString()
            else -> characteristics?.get(CameraCharacteristics.SENSOR_ORIENTATION)?.toString()
        }
    }
}
