/*
 * Reports what the currently bound camera offers, reading it anew on every access through the
 * controller that `camera` returns. When no controller is bound, each property falls back to
 * false, an empty array or 0.
 */
package com.ixrerex.camerax

import com.ixrerex.commons.camera.CameraCapabilities
import ixrerex.camerax.Camera2ControlImpl
import ixrerex.camerax.CameraProvider
import ixrerex.camerax.CaptureController
import kotlin.reflect.KProperty0

/** What the camera bound last offers, read from it each time. */
class CameraXCapabilities(
    private val cameraProvider: CameraProvider,
    private val highResolutionSupport: KProperty0<*>,
    private val camera: () -> CaptureController?,
) : CameraCapabilities {
    /**
     * Calls `camera()` on every read, so each property follows whichever controller is current at
     * that moment.
     */
    private val control get() = camera() as Camera2ControlImpl?

    override val hasFlash get() = control?.camera?.info?.hasFlashUnit() == true

    /**
     * Reads the referenced property on each access; it is true only when that property holds
     * exactly true, and false for null.
     */
    val hasHighResolutionSupport get() = highResolutionSupport.get() == true

    val whiteBalanceModes get() = control?.availableWhiteBalanceModes ?: emptyArray()

    val hardwareLevel get() = control?.hardwareLevel ?: 0

    val isAeAwbLockAvailable get() = control?.isAeAwbLockAvailable == true

    val isAwbModeSupported get() = control?.isAwbModeSupported == true
}
