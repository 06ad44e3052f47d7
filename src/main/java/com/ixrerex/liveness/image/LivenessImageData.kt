/*
 * Image data with a best-selfie flag, false by default, and optional camera connection data.
 */
package com.ixrerex.liveness.image

import com.ixrerex.commons.camera.ImageData
import com.ixrerex.core.camera.CameraConnectionData

/** One liveness image file. */
class LivenessImageData : ImageData() {
    var isBestSelfie = false
    var cameraConnectionData: CameraConnectionData? = null
}
