package com.ixrerex.core.extraction.result

import android.graphics.Bitmap
import com.ixrerex.commons.camera.ImageMetadata
import com.ixrerex.core.camera.CameraConnectionData

/** An image extracted for a part (`clazz`) and a classifier (`type`). */
class ImageExtractionResult(
    val image: Bitmap,
    val clazz: String?,
    val type: String?,
    val batchId: String?,
    val imageMetadata: ImageMetadata?,
    val usedCameraSettings: CameraConnectionData?,
    val compressionQuality: Int? = null,
)
