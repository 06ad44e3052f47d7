/*
 * Runs one camera frame through corner detection and the client's processor handler. It first asks
 * the handler to select the next processor. If none is selected, it sets the client's result from
 * whether processing is done and stops. Otherwise it converts the frame to a cropped bitmap,
 * recognizes corners, maps them to surface coordinates and passes them to doProcess with a
 * ProcessStateHandler callback. The bitmap and a recycle flag live in Ref holders shared with that
 * callback, so the callback decides whether the bitmap is recycled here.
 */
package ixrerex.docfinder

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.SystemClock
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.DeviceRotationManager
import com.ixrerex.core.extraction.docfinder.classifier.Classifier.Recognition
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient
import com.ixrerex.core.processor.CornerPointParameters
import com.ixrerex.core.processor.ProcessorState
import kotlin.jvm.internal.Ref
import kotlin.math.abs

internal class FrameProcessingTask(
    private val client: DocFinderClient,
    private val frame: Frame,
    private val settings: CameraSettings,
    private val extractionRect: Rect,
) {

    suspend fun run() {

        // The Ref holders let the callback see the bitmap assigned below and write the flag back.
        val bitmapRef = Ref.ObjectRef<Bitmap>()
        // Starts true, so the finally block recycles the bitmap unless the callback sets it to
        // false.
        val resultRef = Ref.BooleanRef().apply { element = true }

        try {

            // Read before selectNextProcessor, which may change the current processor.
            val oldProcessor = client.processorHandler.currentProcessor

            // When no processor is selected, a done handler leads to a published null result with
            // result true; otherwise result is false and nothing is published. Returning here
            // skips addRecord at the end, and finally has no bitmap to recycle.
            if (!client.processorHandler.selectNextProcessor(settings, SkipImageFunction(client))) {

                if (client.processorHandler.processingDone) {
                    client.result = true
                    client.publishResult(null)
                } else {
                    client.result = false
                }

                return
            }

            // The reset depends on the processor that was current before selection.
            if (oldProcessor?.state == ProcessorState.Ready) {
                client.resetCurrentProcessor()
            }

            val start = client.processingTimes.start()

            bitmapRef.element =
                client.convertFrame(
                    frame = frame,
                    settings = settings,
                    cropRect = extractionRect
                )

            val recognitions: List<Recognition> = client.recognizeCorners(bitmapRef.element)

            Log.v(
                "DocFinderClient",
                "Bitmap transformation and inference took: ${SystemClock.uptimeMillis() - start} ms"
            )

            // The offsets treat the crop as centred in the surface. For example, a surface width
            // of 1080 and a rect width of 900 give a left offset of abs(1080 - 900) / 2 = 90.
            val cornerPoints =
                client.getAbsoluteCornerPointsFromRelativeRecognitions(
                    relativePoints = recognitions,
                    originalBitmapWidth = extractionRect.width(),
                    originalBitmapHeight = extractionRect.height(),
                    croppedImageLeftOffset = abs(settings.surface.width - extractionRect.width()) / 2,
                    croppedImageTopOffset = abs(settings.surface.height - extractionRect.height()) / 2
                )

            // Tablets are always handled as portrait, and a frame already marked portrait stays
            // portrait.
            frame.metadata.isPortrait =
                frame.metadata.isPortrait || DeviceRotationManager.isTabletDevice(client.context)

            // The callback gets the same Refs, so a bitmap it keeps by setting resultRef to false
            // outlives the finally block.
            client.processorHandler.doProcess(
                original = bitmapRef.element,
                cameraSettings = settings,
                cropRect = extractionRect,
                metadata = frame.metadata,
                parameters = CornerPointParameters(cornerPoints),
                processStateHandler = ProcessStateHandler(
                    client = client,
                    bitmapRef = bitmapRef,
                    settings = settings,
                    extractionRect = extractionRect,
                    frame = frame,
                    recognitions = recognitions,
                    resultRef = resultRef
                )::handle
            )

        } catch (e: Exception) {
            // Any exception thrown during conversion, inference or processing leaves result false;
            // the finally block still runs.
            Log.e("DocFinderClient", e)
            client.result = false
        } finally {
            // The ?. skips recycling when conversion threw before a bitmap was assigned.
            if (resultRef.element) bitmapRef.element?.recycle()
        }

        // Reached after normal completion or a caught exception, but not after the early return
        // above.
        client.processingTimes.addRecord()
    }
}
