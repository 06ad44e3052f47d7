/*
 * A state machine that asks for a picture of one side. It stays Ready until a frame's corners pass
 * isDocument, then becomes TakePicture with a fresh random batch id and the frame's timestamp and
 * orientation. The next process call moves it to Finished, where it stays until reset. isDocument
 * needs every corner on the camera surface and a shoelace area of at least MIN_AREA of the crop.
 * For example, a 1000x600 crop needs 0.2*600000 = 120000, which a 400x300 document just meets.
 */
package com.ixrerex.core.extraction.docfinder.processor.base

import android.graphics.Bitmap
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.ImageMetadata
import com.ixrerex.core.processor.BaseImageData
import com.ixrerex.core.processor.CornerPointParameters
import com.ixrerex.core.processor.ImageProcessorInterface
import com.ixrerex.core.processor.ProcessorState
import java.util.UUID
import kotlin.math.abs

/**
 * Asks for a picture of one side (`classifier`) once the corners found lie on the surface and span at least
 * [MIN_AREA] of the crop; the frame after the picture finishes it.
 */
class DocfinderBaseImageProcessor(classifier: String, override val uhdImageRequired: Boolean) : ImageProcessorInterface {
    /**
     * Only process and reset change the state.
     */
    override var state: ProcessorState = ProcessorState.Ready
        private set
    override val image = BaseImageData().apply { this.classifier = classifier }

    override fun process(
        original: Bitmap,
        cameraSettings: CameraSettings,
        cropRect: Rect,
        metadata: Frame.Metadata,
        parameters: CornerPointParameters,
    ): ProcessorState {
        state = when {
            // Checked first, so the frame after the picture finishes the processor whatever its
            // corners show.
            state is ProcessorState.TakePicture -> ProcessorState.Finished
            state == ProcessorState.Finished -> state
            isDocument(parameters, cameraSettings, cropRect) ->
                ProcessorState.TakePicture(UUID.randomUUID().toString(), ImageMetadata(metadata.timestamp, metadata.isPortrait))
            else -> ProcessorState.Ready
        }
        return state
    }

    private fun isDocument(parameters: CornerPointParameters, cameraSettings: CameraSettings, cropRect: Rect): Boolean {
        // Without corner points there is no document.
        val points = parameters.cornerPoints?.all ?: return false
        val surface = cameraSettings.surface
        // Corners are checked against the surface's size, not the crop's; a single corner outside
        // rejects the frame.
        if (points.any { it.x < 0 || it.y < 0 || it.x > surface.width || it.y > surface.height }) return false
        // The shoelace formula gives the polygon's area, and the absolute value makes the corner
        // winding order irrelevant.
        val area = abs(points.indices.sumOf { i ->
            val a = points[i]
            // The modulo pairs the last corner with the first to close the polygon.
            val b = points[(i + 1) % points.size]
            (a.x * b.y - b.x * a.y).toDouble()
        }) / 2
        // Both sides of the comparison are in pixels squared.
        return area >= MIN_AREA * cropRect.width() * cropRect.height()
    }

    override fun reset() {
        // Returns to Ready from any state, Finished included.
        state = ProcessorState.Ready
    }

    companion object {
        /**
         * The fraction of the crop's area the document must cover.
         */
        const val MIN_AREA = 0.2
    }
}
