/*
 * Builds the high-resolution counterpart of a preview frame and publishes it to the client as a
 * saveHighResolutionImage update. The preview crop is applied using the client's camera settings,
 * extraction area and crop margin. The image is then rotated by rotationDegrees when that value is
 * non-zero. A null frame publishes nothing, but timing is still recorded under "uhd".
 */
package ixrerex.docfinder

import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.ImageMetadata
import com.ixrerex.commons.utils.applyPreviewFrameCropToHighResolutionFrame
import com.ixrerex.commons.utils.rotate
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.processor.ImageProcessorInterface
import com.ixrerex.core.processor.ProcessorState

internal class HighResImageSaver(
    private val frame: Frame?,
    private val client: DocFinderClient,
    private val processor: ImageProcessorInterface,
) {

    fun save() {

        frame?.let {
            val highResImage = applyPreviewFrameCropToHighResolutionFrame(
                frame = it,
                cameraSettings = client.cameraSettings,
                cropRect = client.extractionArea,
                cropMargin = client.cropMargin
            ).let { image ->
                if (client.rotationDegrees != 0) {
                    image.rotate(client.rotationDegrees, true)
                } else {
                    image
                }
            }

            val classifier = processor.image.classifier

            // These stay null unless the processor state is TakePicture.
            var batchId: String? = null
            var imageMetadata: ImageMetadata? = null

            (processor.state as? ProcessorState.TakePicture)?.let {
                batchId = it.batchId
                imageMetadata = it.imageMetadata
            }

            client.publishUpdate(
                update = ExtractionUpdateInterface.build(
                    state = ExtractionUpdateState.saveHighResolutionImage,
                    data = ImageExtractionResult(
                        image = highResImage,
                        clazz = client.configuredPart,
                        type = classifier,
                        batchId = batchId,
                        imageMetadata = imageMetadata,
                        usedCameraSettings = it.metadata.cameraConnectionData
                    )
                )
            )
        }

        client.processingTimes.addRecord("uhd")
        // Result is false even after a successful publish.
        client.result = false
    }
}
