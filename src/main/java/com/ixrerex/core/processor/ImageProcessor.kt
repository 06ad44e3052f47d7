package com.ixrerex.core.processor

import android.graphics.Bitmap
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.ImageMetadata
import com.ixrerex.core.data.document.CornerPoints

/** Where a processor stands: waiting for a good frame, asking for a picture, or done. */
abstract class ProcessorState {
    object Ready : ProcessorState()

    class TakePicture(val batchId: String?, val imageMetadata: ImageMetadata?) : ProcessorState()

    object Finished : ProcessorState()
}

/** What a processor's picture is for: its classifier (the part's side). */
open class BaseImageData {
    var classifier: String? = null
}

/** What a processor gets with a frame: the corners found, or the margin for a second pass. */
class CornerPointParameters private constructor(val cornerPoints: CornerPoints?, val cornerPointMargin: Float?) {
    constructor(cornerPoints: CornerPoints) : this(cornerPoints, null)
    constructor(cornerPointMargin: Float) : this(null, cornerPointMargin)
}

/** Decides, frame by frame, when a picture of the document is to be taken. */
interface ImageProcessorInterface {
    val state: ProcessorState
    val image: BaseImageData
    val uhdImageRequired: Boolean

    fun process(
        original: Bitmap,
        cameraSettings: CameraSettings,
        cropRect: Rect,
        metadata: Frame.Metadata,
        parameters: CornerPointParameters,
    ): ProcessorState

    fun reset()
}
