/*
 * Callback given to doProcess that reacts to a processor state for one frame. A tilted
 * ReferenceCorners state is resolved by processing again with the client's corner-point margin. On
 * TakePicture, the image is classified and handed to the client. Afterwards, result is false
 * unless the state is Finished and the handler finishes the current processor; in that case an
 * invalidCorners update is published, timings are reset and a null result is published. The bitmap
 * and resultRef are shared with FrameProcessingTask, which recycles the bitmap only while
 * resultRef stays true.
 */
package ixrerex.docfinder

import android.graphics.Bitmap
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.data.document.CornerPoints
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.docfinder.classifier.Classifier.Recognition
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderUpdateState
import com.ixrerex.core.extraction.docfinder.processor.base.DocfinderBaseImageProcessor
import com.ixrerex.core.extraction.docfinder.processor.tilted.TiltedProcessorState
import com.ixrerex.core.processor.BaseImageData
import com.ixrerex.core.processor.CornerPointParameters
import com.ixrerex.core.processor.ImageProcessorInterface
import com.ixrerex.core.processor.ProcessorState
import com.ixrerex.core.util.getQA
import kotlin.jvm.internal.Ref

internal class ProcessStateHandler(
    private val client: DocFinderClient,
    private val bitmapRef: Ref.ObjectRef<Bitmap>,
    private val settings: CameraSettings,
    private val extractionRect: Rect,
    private val frame: Frame,
    private val recognitions: List<Recognition>,
    private val resultRef: Ref.BooleanRef,
) {

    suspend fun handle(
        state: ProcessorState,
        processor: ImageProcessorInterface,
        shallPublishUpdate: Boolean,
    ) {
        val bitmap = bitmapRef.element
        // A ReferenceCorners state is replaced by the result of a second process call, and every
        // later check uses that result.
        var currentState = state

        // shallPublishUpdate only gates this incoming state; a re-processed ReferenceCorners state
        // is always published.
        if (shallPublishUpdate) client.publishState(state = currentState, image = processor.image)

        if (currentState is TiltedProcessorState.ReferenceCorners) {

            currentState = processor.process(
                original = bitmap,
                cameraSettings = settings,
                cropRect = extractionRect,
                metadata = frame.metadata,
                parameters = CornerPointParameters(client.cornerPointMargin)
            )

            client.publishState(state = currentState, image = processor.image)
        }

        if (currentState is ProcessorState.TakePicture) {
            val image = processor.image
            // QA interface lookup
            getQA()

            // Uses the bitmap's own size and zero offsets, unlike the surface-based mapping in
            // FrameProcessingTask.
            val cornerPoints: CornerPoints =
                client.getAbsoluteCornerPointsFromRelativeRecognitions(
                    relativePoints = recognitions,
                    originalBitmapWidth = bitmap.width,
                    originalBitmapHeight = bitmap.height,
                    croppedImageLeftOffset = 0,
                    croppedImageTopOffset = 0
                )

            // Classification runs only for DocfinderBaseImageProcessor instances.
            if (processor is DocfinderBaseImageProcessor) {
                client.runClassification(bitmap, cornerPoints)
            }

            // A false return stops FrameProcessingTask from recycling the bitmap in its finally
            // block.
            resultRef.element = client.handleTakeImageState(
                bitmap = bitmap,
                processor = processor,
                state = currentState,
                cornerPoints = cornerPoints,
                classifier = image.classifier,
                cameraSettings = frame.metadata.cameraConnectionData
            )

            // When a UHD image is required and the request succeeds, timing restarts and the
            // method returns without setting result. The && skips the request entirely when no UHD
            // image is required.
            if (processor.uhdImageRequired && client.requestHighResolutionImage()) {
                client.processingTimes.start()
                return
            }
        }

        // Any state other than Finished, including TakePicture without a UHD return, ends with
        // result false.
        if (currentState !is ProcessorState.Finished) {
            client.result = false
            return
        }

        client.dumpProcessingTimesDebugInfo(
            fileName = "${processor::class.simpleName}_${client.configuredPart}"
        )

        // When finishing fails, no update or result is published.
        if (!client.processorHandler.finishCurrentProcessor()) {
            client.result = false
            return
        }

        client.publishUpdate(
            update = ExtractionUpdateInterface.build(
                DocFinderUpdateState.invalidCorners,
                BaseImageData(),
                null
            )
        )

        // Timings are reset only on this finished path.
        client.processingTimes.reset()
        client.result = true
        client.publishResult(null)
    }
}
