/*
 * Drives BarcodeClient over NV21 frames into which ZXing-encoded PDF417 and QR codes are painted,
 * and records every update and result its listener receives. client builds one with an IO scope,
 * the vision scanner and a fresh data model. It sets the sub-extraction flag, configures it from a
 * part JSON and calls init, and each scan then passes the full surface as the crop. Assertions
 * read the shared updates and results lists, so they count everything emitted since the client was
 * built. Two more tests exercise the scanner's error path on its own and the model's request JSON.
 */
package com.ixrerex.core.extraction.barcode

import android.graphics.Bitmap
import android.graphics.Rect
import com.google.zxing.common.BitMatrix
import com.google.zxing.pdf417.PDF417Writer
import com.google.zxing.qrcode.QRCodeWriter
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.Size
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.extraction.ExtractionUpdateState
import com.ixrerex.core.extraction.barcode.extraction.BarcodeClient
import com.ixrerex.core.extraction.barcode.model.Barcode
import com.ixrerex.core.extraction.barcode.model.BarcodeDataModel
import com.ixrerex.core.extraction.barcode.model.BarcodeFormat
import com.ixrerex.core.extraction.barcode.scanner.GoogleVisionScanner
import com.ixrerex.core.extraction.result.ImageExtractionResult
import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.persistence.DataManager
import com.ixrerex.core.scope.ScopeProviderInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.google.zxing.BarcodeFormat as Zxing

@RunWith(RobolectricTestRunner::class)
class BarcodeClientTest {
    private val context = RuntimeEnvironment.getApplication()
    private val updates = mutableListOf<ExtractionUpdateInterface>()
    private val results = mutableListOf<Any?>()
    private val settings = CameraSettings().apply { surface = Size(W, H) }
    /**
     * Declared before codes, so it is already 0 when codes is built at construction; every frame
     * built increments it, giving that first frame timestamp 1 and each later one a new value.
     */
    private var timestamp = 0L

    private fun client(subExtraction: Boolean, part: String = """{"side": "BACK", "barcode": true}""") =
        BarcodeClient(context, object : ScopeProviderInterface {
            override val ioScope = CoroutineScope(Dispatchers.IO)
        }, GoogleVisionScanner(), BarcodeDataModel()).apply {
            isSubExtraction = subExtraction
            configure(DataManager(context), PhysicalIdScanPartModel().apply { fromString(part) })
            setListener(object : ExtractionClient.Listener {
                override fun onUpdate(update: ExtractionUpdateInterface) {
                    updates += update
                }

                override fun onResult(data: Any?) {
                    results += data
                }
            })
            init()
        }

    /** An NV21 frame, white, with each code's modules drawn black at its place. */
    private fun frame(vararg codes: Pair<BitMatrix, Pair<Int, Int>>): Frame {
        // W*H luma bytes of -1 (0xFF, white) followed by W*H/2 chroma bytes of 128 (no colour):
        // 400*300 = 120000 plus 60000, 180000 bytes in all.
        val bytes = ByteArray(W * H * 3 / 2) { if (it < W * H) -1 else 128.toByte() }
        for ((matrix, at) in codes) for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            // Only luma is touched, and a code must lie inside the 400 by 300 frame: a set module
            // at (x, y) of a code placed at (20, 10) darkens byte (10 + y) * 400 + 20 + x, so its
            // top-left module is byte 4020.
            if (matrix[x, y]) bytes[(at.second + y) * W + at.first + x] = 0
        }
        return Frame(bytes, Frame.Metadata().apply { size = Size(W, H); timestamp = ++this@BarcodeClientTest.timestamp }, false)
    }

    private fun BarcodeClient.scan(frame: Frame) = process(frame, settings, Rect(0, 0, W, H))

    /**
     * Reads the model's barcodes as format and text; ISO-8859-1 maps each byte to one char, so the
     * control characters in LICENCE compare byte for byte.
     */
    private fun found(model: Any?) = (model as BarcodeDataModel).barcodes.map { it.format to String(it.bytes, Charsets.ISO_8859_1) }

    /**
     * The PDF417 covers x 20..379, y 10..129 and the QR x 20..139, y 160..279, so both fit the
     * frame without overlapping.
     */
    private val codes = frame(
        PDF417Writer().encode(LICENCE, Zxing.PDF_417, 360, 120) to (20 to 10),
        QRCodeWriter().encode("https://example.org/id", Zxing.QR_CODE, 120, 120) to (20 to 160),
    )

    @Test
    fun pdf417IsReadOnceAndPublishedWithItsImages() {
        val client = client(false, """{"side": "BACK", "barcode": true, "fullFrame": {"classifier": "full", "compressionQuality": 80}}""")
        client.scan(codes)
        client.scan(codes)
        // Scanning the same frame twice gives two results, the last holding the PDF417 only, while
        // the sub-extraction test below gets the QR from this frame as well.
        assertEquals(listOf("PDF417" to LICENCE), found(results.last()))
        assertEquals(2, results.size)
        assertTrue(client.result)
        val images = updates.filter { it.state == ExtractionUpdateState.saveImage }.map { it.data as ImageExtractionResult }
        // Each scan publishes two BACK images, one with no type and one typed by the fullFrame
        // classifier "full"; the typed one carries the configured quality of 80.
        assertEquals(listOf("BACK" to null, "BACK" to "full", "BACK" to null, "BACK" to "full"), images.map { it.clazz to it.type })
        assertEquals(80, images[1].compressionQuality)
        assertEquals(4, updates.count { it.state == ExtractionUpdateState.shotTaken })
    }

    @Test
    fun subExtractionReadsPdf417AndQrWithoutImages() {
        val client = client(true)
        client.scan(codes)
        client.scan(codes)
        assertEquals(listOf("PDF417" to LICENCE, "QR" to "https://example.org/id"), found(results.last()))
        // A sub-extraction publishes no updates at all and leaves result false even though codes
        // were found.
        assertEquals(emptyList<Any>(), updates)
        assertFalse(client.result)
    }

    @Test
    fun frameWithoutCodeYieldsNothing() {
        val client = client(false)
        // Set to true first, so the final assertion shows that a frame without codes resets it,
        // not merely that it starts false.
        client.result = true
        client.scan(frame())
        assertEquals(emptyList<Any>(), updates + results)
        assertFalse(client.result)
    }

    @Test
    fun scannerErrorReachesErrorAndCompletionListeners() {
        val calls = mutableListOf<Any>()
        GoogleVisionScanner().apply {
            setup(listOf(BarcodeFormat.PDF_417))
            setOnSuccessListener { t, b -> calls += t to b }
            setOnErrorListener { t, e -> calls += t to e.message!! }
            setOnCompletionListener { t -> calls += t }
            // A 16 by 16 bitmap is under the scanner's 32-pixel minimum, so the error listener
            // gets frame id 5 with that message, the completion listener still runs and success
            // never fires.
            process(5, Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888))
        }
        assertEquals(listOf(5L to "InputImage width and height should be at least 32!", 5L), calls)
    }

    @Test
    fun uploadRequestCarriesBarcodesOnlyWhereFound() {
        val model = BarcodeDataModel()
        val part = PhysicalIdScanPartModel()
        // Without barcodes the request gets no barcodes key at all, not an empty array.
        assertFalse(JSONObject().also { model.fillRequest(it, part) }.has("barcodes"))
        model.barcodes += Barcode("PDF417", byteArrayOf(1, 2, 3))
        val request = JSONObject().also { model.fillRequest(it, part) }
        // The bytes 1, 2, 3 are "AQID" in Base64.
        assertEquals("""[{"format":"PDF417","data":"AQID"}]""", request.getJSONArray("barcodes").toString())
    }

    companion object {
        const val W = 400
        const val H = 300
        const val LICENCE = "@\n\u001e\rANSI 636000100002DL00410278ZV03190008DLDAQT64235789\nDCSSAMPLE\nDACJOHN\n"
    }
}
