/*
 * Runs LivenessSession between a DaClient2 engine, a LivenessUX and a LivenessExtractionClient;
 * engine events are pushed in through daClient.emit, and the client's listeners catch what comes
 * out. One test feeds a server_data_blob event and checks the LivenessDataModel built from it.
 * Another makes the UX fail, expecting a SCANNING_ERROR fallback. A third checks when
 * LivenessDataFactory builds a premium configuration. Results may arrive on other threads, so they
 * are gathered in blocking queues and read with timeouts.
 */
package ixrerex.liveness

import org.robolectric.RuntimeEnvironment
import com.ixrerex.core.MobileContext
import com.ixrerex.core.data.ScanMode
import com.ixrerex.core.extraction.liveness.extraction.LivenessDataModel
import com.ixrerex.core.models.LivenessSettingsModel
import com.ixrerex.core.scope.ScopeProviderInterface
import android.os.Looper
import com.ixrerex.liveness.DaClient2
import com.ixrerex.liveness.LivenessUX
import com.ixrerex.sdk.enums.IxrerexFallbackReason
import org.robolectric.Shadows.shadowOf
import com.ixrerex.liveness.PremiumLivenessConfigurations
import com.ixrerex.liveness.image.LivenessImageData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LivenessSessionTest {
    private val context = MobileContext(RuntimeEnvironment.getApplication())
    /**
     * ioScope runs on Dispatchers.IO, so work launched there runs on real background threads,
     * outside the Robolectric main looper.
     */
    private val scopes = object : ScopeProviderInterface {
        override val ioScope = CoroutineScope(Dispatchers.IO)
    }

    @Test
    fun serverDataBlobIsPublishedOnceAsTheLivenessResult() {
        val client = LivenessExtractionClient(context, scopes, LivenessSettingsModel())
        // The queue lets the test thread wait for a result published on another thread; put
        // rejects null, hence the !! in onResult.
        val results = LinkedBlockingQueue<Any>()
        client.setListener(object : ExtractionClient.Listener {
            override fun onUpdate(update: ExtractionUpdateInterface) = Unit
            override fun onResult(data: Any?) { results.put(data!!) }
        })
        val daClient = DaClient2()
        val ux = LivenessUX(null)
        LivenessSession(context, scopes, client).start(daClient, ux)
        // Running the main looper's queued tasks lets start finish its main-thread part before the
        // engine emits.
        shadowOf(Looper.getMainLooper()).idle()
        val image = "jpeg bytes".toByteArray()
        // The event carries two frames, 10 and 2, each with bytes and a MIME type; only frame 10
        // has a timestamp, best_image names frame 10, and liveness_blob is the extra data.
        val event = DaClient2.Event("server_data_blob", 0, arrayOf(
            "liveness_10" to ByteBuffer.wrap(image), "liveness_10_type" to "image/jpeg", "liveness_10_timestamp" to "1700",
            "liveness_2" to ByteBuffer.wrap(image), "liveness_2_type" to "image/webp",
            "best_image" to "liveness_10", "liveness_blob" to ByteBuffer.wrap("blob".toByteArray()),
        ))
        daClient.emit(event)

        val model = results.poll(5, TimeUnit.SECONDS) as LivenessDataModel
        val frames = model.frames!!.map { it as LivenessImageData }
        // Frame 2 (WEBP) is expected ahead of frame 10 (JPEG), so the frames are not kept in event
        // order, and only frame 10 is the best selfie.
        assertEquals(listOf("WEBP", "JPEG"), frames.map { it.fileType })
        assertEquals(listOf(false, true), frames.map { it.isBestSelfie })
        // The JPEG frame's data is a file path ending in tmp_1700_10, built from its timestamp
        // 1700 and number 10, and the file does not hold the raw bytes that were sent.
        assertTrue(frames[1].data!!.endsWith("tmp_1700_10"))
        assertFalse(File(frames[1].data!!).readBytes().contentEquals(image))
        assertEquals("DAT", model.blob!!.fileType)
        // The client and the engine are done as soon as the result arrives, but the UX only reads
        // as closed after the main looper runs again.
        assertTrue(client.result && daClient.isClosed)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ux.isClosed)

        // Emitting the same event a second time publishes nothing within 300 ms: a session gives
        // one result.
        daClient.emit(event)
        assertEquals(null, results.poll(300, TimeUnit.MILLISECONDS))
    }

    @Test
    fun engineErrorFallsBackWithScanningError() {
        val client = LivenessExtractionClient(context, scopes, LivenessSettingsModel())
        val reasons = LinkedBlockingQueue<IxrerexFallbackReason>()
        client.fallbackListener = { reasons.put(it) }
        // The UX fails before start, so the session is expected to report SCANNING_ERROR to
        // fallbackListener and leave the client's result false.
        val ux = LivenessUX(null).apply { fail(IllegalStateException("no face model")) }
        LivenessSession(context, scopes, client).start(DaClient2(), ux)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(IxrerexFallbackReason.SCANNING_ERROR, reasons.poll(5, TimeUnit.SECONDS))
        assertFalse(client.result)
    }

    @Test
    fun premiumConfigNeedsANonceAndPhaseLockDropsTheLatency() {
        val settings = LivenessSettingsModel().apply { hardwareLatency = 40; photinusPhaseLock = true }
        // The settings object is shared and changed between calls, while each call varies only the
        // mode and the nonce.
        fun config(mode: ScanMode, nonce: String?) =
            LivenessDataFactory.createConfig(LivenessProcessorConfig(context, settings, null, true, null, mode, nonce))
        // A premium configuration needs both the premium mode and a nonce; premium without a
        // nonce, or standard with one, gives another kind.
        assertFalse(config(ScanMode.IXREREX_PREMIUM, null) is PremiumLivenessConfigurations)
        assertFalse(config(ScanMode.IXREREX_STANDARD, "n") is PremiumLivenessConfigurations)
        // With photinusPhaseLock on, the latency is -1 whatever hardwareLatency says; with it off,
        // it is hardwareLatency, 40 here.
        assertEquals(-1, (config(ScanMode.IXREREX_PREMIUM, "n") as PremiumLivenessConfigurations).photinus.latency)
        settings.photinusPhaseLock = false
        assertEquals(40, (config(ScanMode.IXREREX_PREMIUM, "n") as PremiumLivenessConfigurations).photinus.latency)
    }
}
