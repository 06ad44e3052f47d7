/*
 * Replaces a volatile, immutable snapshot on each completed capture, so readers on other threads
 * see a whole result. Keys absent from the result fall back to zeros, autofocus mode 4 and an
 * unavailable flash state.
 */
package ixrerex.camerax

import android.hardware.camera2.CaptureResult
import com.ixrerex.core.enums.FlashState
import unnamed.CaptureResultData
import unnamed.SessionCaptureCallback

/** Keeps the settings of the latest analysed frame's capture. */
class ImageAnalysisCaptureCallback : SessionCaptureCallback() {
    @Volatile
    private var last = CaptureResultSnapshot(0L, 0, 0f, 4, 0f, null, null, FlashState.UNAVAILABLE)

    override fun onCaptureCompleted(result: CaptureResultData) {
        last = CaptureResultSnapshot(
            result[CaptureResult.SENSOR_EXPOSURE_TIME] ?: 0L,
            result[CaptureResult.SENSOR_SENSITIVITY] ?: 0,
            result[CaptureResult.LENS_APERTURE] ?: 0f,
            result[CaptureResult.CONTROL_AF_MODE] ?: 4,
            result[CaptureResult.LENS_FOCUS_DISTANCE] ?: 0f,
            result[CaptureResult.COLOR_CORRECTION_TRANSFORM],
            result[CaptureResult.COLOR_CORRECTION_GAINS],
            FlashState.entries.getOrElse(result[CaptureResult.FLASH_STATE] ?: 0) { FlashState.UNAVAILABLE },
        )
    }

    fun lastCaptureResult() = last

    fun get() = last
}
