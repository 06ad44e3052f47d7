/*
 * Runs DocFinderClient over uniform NV21 frames, using two TFLite models from TfliteModels that
 * are written under cdn in the files dir before the data manager and the client are made. The
 * models turn the frame's mean red into corners and class scores, so a frame's luma alone picks
 * the case. Luma 255 gives a large document classified as a USA ID card front, 150 gives a
 * document below the type threshold, and 0 gives no document. Updates from the listener collect in
 * updates and are picked out by state with data. One test walks a whole side from the first frame
 * through the still capture to completion.
 */
package com.ixrerex.core.extraction.docfinder

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.Size
import com.ixrerex.core.MobileContext
import com.ixrerex.core.data.document.ClassifiedDocument
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderClient
import com.ixrerex.core.extraction.docfinder.extraction.DocFinderUpdateState
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.models.DocfinderSettingsModel
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.persistence.DataManager
import com.ixrerex.core.scope.ScopeProviderInterface
import com.ixrerex.sdk.document.IxrerexDocumentType
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DocFinderClientTest {
    private val context = MobileContext(RuntimeEnvironment.getApplication())
    private val updates = mutableListOf<ExtractionUpdateInterface>()
    private val results = mutableListOf<Any?>()
    private val settings = CameraSettings().apply { surface = Size(W, H) }

    private fun client(): DocFinderClient {
        File(context.filesDir, "cdn").mkdirs()
        File(context.filesDir, "cdn/docfinderModel").writeBytes(CORNERS)
        File(context.filesDir, "cdn/classifierOnDeviceV2").writeBytes(CLASSES)
        val dataManager = DataManager(context)
        val scope = object : ScopeProviderInterface {
            override val ioScope = CoroutineScope(Dispatchers.IO)
        }
        return DocFinderClient(context, scope, dataManager[DocfinderSettingsModel::class.java]).apply {
            configure(dataManager, PhysicalIdScanPartModel().apply { fromString("""{"side": "FRONT", "uhd": true}""") })
            setListener(object : ExtractionClient.Listener {
                override fun onUpdate(update: ExtractionUpdateInterface) {
                    updates += update
                }

                override fun onResult(data: Any?) {
                    results += data
                }
            })
        }
    }

    /** A uniform NV21 frame of luma [y]. */
    private fun frame(y: Int) = Frame(
        ByteArray(W * H * 3 / 2) { if (it < W * H) y.toByte() else 128.toByte() },
        Frame.Metadata().apply { size = Size(W, H); timestamp = 7 },
        false,
    )

    /**
     * Payloads of the updates with the given Int state, in arrival order, so DocFinderUpdateState
     * values can be picked out the same way.
     */
    private fun data(state: Int) = updates.filter { it.state == state }.map { it.data }

    @Test
    fun documentFrameTakesPictureClassifiesAndSavesHighResolutionImage() {
        val client = client()
        client.process(frame(255), settings, Rect(0, 0, W, H))
        val picture = data(ExtractionUpdateState.saveImage).single() as ImageExtractionResult
        assertEquals("FRONT", picture.clazz)
        assertEquals(listOf(ClassifiedDocument("USA", IxrerexDocumentType.ID_CARD)), data(ExtractionUpdateState.documentClassified))
        assertEquals(1, data(ExtractionUpdateState.takeHighResolutionImage).size)
        // Once the high-resolution image is requested, the client takes no frames until capture
        // delivers it.
        assertFalse("no frame while the still capture is on its way", client.shouldFeed())

        val jpeg = ByteArrayOutputStream().also {
            // A white JPEG twice the frame's size, 128 by 96, serves as the still capture.
            Bitmap.createBitmap(2 * W, 2 * H, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        client.capture(Frame(jpeg.toByteArray(), Frame.Metadata(), false))
        val highRes = data(ExtractionUpdateState.saveHighResolutionImage).single() as ImageExtractionResult
        // The high-resolution image shares the frame image's batchId, and the side is still not
        // complete after it.
        assertEquals(picture.batchId, highRes.batchId)
        assertFalse(client.result)
        assertTrue(client.shouldFeed())

        // The next frame, after both images are saved, reports invalidCorners once and completes
        // the side with a null result.
        client.process(frame(255), settings, Rect(0, 0, W, H))
        assertEquals(1, data(DocFinderUpdateState.invalidCorners).size)
        assertTrue(client.result)
        assertEquals(listOf(null), results)
    }

    @Test
    fun documentBelowTypeThresholdIsNotClassified() {
        // At luma 150 the mean red is about 0.6, so the ID_CARD score r - 0.3 is near 0.3, under
        // the 0.5 threshold from thresholds.json; the corners still mark a document, so the image
        // is saved.
        client().process(frame(150), settings, Rect(0, 0, W, H))
        assertEquals(1, data(ExtractionUpdateState.saveImage).size)
        assertEquals(emptyList<Any?>(), data(ExtractionUpdateState.documentClassified))
    }

    @Test
    fun frameWithoutDocumentYieldsNothing() {
        val client = client()
        // Black gives r = 0, so every corner value is the 0.5 bias and the corners collapse to one
        // point: no image and no completion.
        client.process(frame(0), settings, Rect(0, 0, W, H))
        assertEquals(emptyList<Any?>(), data(ExtractionUpdateState.saveImage))
        assertFalse(client.result)
    }

    @Test
    fun sideTheFrontCameraCannotTakeIsSkipped() {
        val client = client()
        // With a front-facing camera, FRONT is reported as skipped, nothing is saved, and the
        // client completes with a null result.
        client.process(frame(255), CameraSettings().apply { surface = Size(W, H); isFrontFacing = true }, Rect(0, 0, W, H))
        assertEquals(listOf("FRONT"), data(ExtractionUpdateState.imageSkipped))
        assertEquals(emptyList<Any?>(), data(ExtractionUpdateState.saveImage))
        assertTrue(client.result)
        assertEquals(listOf(null), results)
    }

    companion object {
        const val W = 64
        const val H = 48

        /**
         * One output row: weight r on the mean red, none on green and blue, bias on the constant
         * 1. For white (r = 1), weights of -.4 and .4 with bias .5 give 0.1 and 0.9, so the
         * corners are (0.1,0.1), (0.9,0.1), (0.9,0.9), (0.1,0.9), a 0.8 square covering 0.64. In
         * CLASSES, USA scores r, ID_CARD r - 0.3 and FRONT r - 0.2.
         */
        private fun w(r: Float, bias: Float) = floatArrayOf(r, 0f, 0f, bias)

        /** Corners spread with the red: a white frame gives a document over 64% of the crop, a black one a point. */
        val CORNERS = TfliteModels.build(
            mapOf("corners" to listOf(w(-.4f, .5f), w(-.4f, .5f), w(.4f, .5f), w(-.4f, .5f), w(.4f, .5f), w(.4f, .5f), w(-.4f, .5f), w(.4f, .5f)))
        )

        /** Country USA, an ID card and its front, each as sure as the frame is red; thresholds 0.5 from the model. */
        val CLASSES = TfliteModels.build(
            mapOf(
                "country" to listOf(w(1f, 0f), w(0f, .2f)),
                "idtype" to listOf(w(0f, .1f), w(1f, -.3f)),
                "classifier" to listOf(w(1f, -.2f), w(0f, .1f)),
            ),
            mapOf(
                "country_labels.txt" to "USA\nBRA",
                "idtype_labels.txt" to "PASSPORT\nID_CARD",
                "classifier_labels.txt" to "FRONT\nBACK",
                "thresholds.json" to """{"sdk": {"country_op_threshold": 0.5, "idtype_op_threshold": 0.5, "classifier_op_threshold": 0.5}}""",
            ),
        )
    }
}
