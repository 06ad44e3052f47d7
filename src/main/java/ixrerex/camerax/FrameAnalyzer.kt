/*
 * For each analysed image, joins the settings last recorded by the manager's capture callback with
 * the manager's shared frame metadata. It copies the pixels into an NV21 buffer and passes the
 * resulting frame to the callback. The image is closed when the use block exits, even on failure,
 * so the pixels must be copied before then.
 */
package ixrerex.camerax

import com.ixrerex.camerax.CameraXManager
import com.ixrerex.commons.camera.CameraCallbackInterface
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.camera.toFloatArray
import com.ixrerex.core.camera.CameraConnectionData
import unnamed.ImageAnalysis
import unnamed.ImageProxy

/** Turns each analysed YUV image into an NV21 [Frame] with the manager's frame metadata and hands it to the callback. */
class FrameAnalyzer(private val manager: CameraXManager, private val callback: CameraCallbackInterface) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        image.use {
            val shared = manager.frameMetadata
            val capture = manager.imageAnalysisCaptureCallback.get()
            val metadata = Frame.Metadata(
                Size(image.width, image.height), image.imageInfo.rotationDegrees, capture.iso, capture.shutterSpeedInNs,
                capture.lensDistance, capture.colorSpaceTransform?.toFloatArray(), capture.aperture, shared.orientation,
                shared.isPortrait, shared.imageFormat, System.currentTimeMillis(), false,
                CameraConnectionData.get(manager.collectCameraConnection), capture.flashState, image.imageInfo.timestamp, shared.isRealtime
            )
            callback.onPreviewFrame(Frame(nv21(image), metadata, false))
        }
    }

    /** The Y plane, then V and U interleaved. */
    private fun nv21(image: ImageProxy): ByteArray {
        val (w, h) = image.width to image.height
        // Holds full-size luma plus one V and one U byte per 2×2 block. For 640×480 that is 307200
        // + 2·320·240 = 460800 bytes; odd sizes round the chroma down.
        val out = ByteArray(w * h + 2 * (w / 2) * (h / 2))
        val (y, u, v) = image.planes
        // Reads through rowStride and pixelStride, so padded rows or interleaved planes are packed
        // into a dense layout of width w.
        for (row in 0 until h) for (col in 0 until w) out[row * w + col] = y.buffer[row * y.rowStride + col * y.pixelStride]
        var i = w * h
        for (row in 0 until h / 2) for (col in 0 until w / 2) {
            // V comes before U in each pair, which is what makes the layout NV21 rather than NV12.
            out[i++] = v.buffer[row * v.rowStride + col * v.pixelStride]
            out[i++] = u.buffer[row * u.rowStride + col * u.pixelStride]
        }
        return out
    }
}
