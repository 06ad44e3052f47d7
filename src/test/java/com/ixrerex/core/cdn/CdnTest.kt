/*
 * Checks CDN downloads against files the session's backend publishes, and the document-finder
 * plugin whose models arrive through them. Each test first publishes paths on session.backend. It
 * then drives CDNDownload either synchronously with startSync, or asynchronously with start and a
 * listener that waitFor polls until a callback fires. The two plugin tests build a Controller
 * whose data manager is loaded with settings naming the published models, call preloadPlugins, and
 * wait on the threshold or CDN feature model before asserting. The session is closed after every
 * test.
 */
package com.ixrerex.core.cdn

import com.ixrerex.backend.BackendSession
import com.ixrerex.backend.BackendSession.Companion.waitFor
import com.ixrerex.core.Controller
import com.ixrerex.core.MobileContext
import com.ixrerex.core.extraction.docfinder.models.ResolvedThresholds
import com.ixrerex.core.extraction.docfinder.models.ThresholdModel
import com.ixrerex.core.models.AuthorizationModel
import com.ixrerex.core.network.DownloadException
import com.ixrerex.core.plugins.ExtractionPlugin
import com.ixrerex.core.plugins.PluginLoader
import com.ixrerex.sdk.enums.IxrerexDataCenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.security.MessageDigest

/** CDN downloads from the backend stand-in, and the document finder's models that come through them. */
@RunWith(RobolectricTestRunner::class)
class CdnTest {

    private val session = BackendSession()
    /**
     * Every test writes to this one file under the app's files dir, which is why the first test
     * deletes it between its two runs: the second download has to create it again.
     */
    private val output = File(RuntimeEnvironment.getApplication().filesDir, "download.bin")

    @After
    fun close() = session.close()

    /**
     * Lowercase hex of the SHA-256 digest, 64 characters, in the form CDNDownload takes as its
     * expected checksum; each byte becomes two digits, so 0x0a gives "0a".
     */
    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    /** What a download told its listener. */
    private class Outcome : CDNDownloadListener() {
        @Volatile var done: Boolean? = null
        @Volatile var error: Exception? = null
        override suspend fun onProgressDone(data: Boolean?) { done = data }
        override suspend fun onProgressException(e: Exception) { error = e }
    }

    @Test
    fun aDownloadIsVerifiedByItsChecksum() {
        val model = "model bytes".toByteArray()
        session.backend.publish("models/a.bin", model)
        assertTrue(CDNDownload("models/a.bin", output, sha256(model)).startSync())
        assertTrue(output.readBytes().contentEquals(model))

        val outcome = Outcome()
        output.delete()
        CDNDownload("models/a.bin", output, sha256(model), progressListener = outcome).start()
        waitFor { outcome.done != null }
        assertEquals(true, outcome.done)
        assertTrue(output.exists())
    }

    @Test
    fun aChecksumThatFailsTwiceIsAFailureAndLeavesNoFile() {
        session.backend.publish("models/a.bin", "changed".toByteArray())
        // The published bytes hash differently from the expected checksum, so the call returns
        // false and the test expects the file removed rather than left holding the wrong bytes.
        assertFalse(CDNDownload("models/a.bin", output, sha256("expected".toByteArray())).startSync())
        assertFalse(output.exists())

        val outcome = Outcome()
        CDNDownload("models/a.bin", output, sha256("expected".toByteArray()), progressListener = outcome).start()
        waitFor { outcome.done != null }
        assertEquals(false, outcome.done)
        assertFalse(output.exists())
    }

    @Test
    fun aServerErrorIsReportedAsAnException() {
        val outcome = Outcome()
        // Nothing is published at this path, so the backend answers 404 and the listener gets an
        // HttpError rather than done = false.
        CDNDownload("models/none.bin", output, progressListener = outcome).start()
        waitFor { outcome.error != null }
        assertEquals(404, (outcome.error as DownloadException.HttpError).status)
    }

    private fun controller(vararg published: String): Controller {
        return Controller(MobileContext(RuntimeEnvironment.getApplication()), AuthorizationModel("t"), IxrerexDataCenter.EU) { _, _ -> }.apply {
            dataManager.load(session.docFinderSettings(*published))
        }
    }

    @Test
    fun theDocFinderIsUsableOncePreloadedAndReadsItsThresholds() {
        val plugin = PluginLoader.load(PluginLoader.DOC_FINDER, ExtractionPlugin::class.java)!!
        val ready = controller("docfinderModel", "classifierOnDeviceV2", "classifierOnDeviceThresholds")
        assertFalse(plugin.isUsable(ready))
        ready.preloadPlugins()
        val thresholds = ready.dataManager[ThresholdModel::class.java]
        // Waits for the thresholds as well as the plugin, so the resolve below reads the published
        // file and not an empty model, which resolves every key to zero.
        waitFor { plugin.isPreloaded(ready) && !thresholds.isEmpty }
        assertTrue(plugin.isUsable(ready))
        assertEquals(ResolvedThresholds(0.3f, 0.4f, 0.5f), thresholds.resolve("DEU", "ID_CARD", "FRONT"))
    }

    @Test
    fun withoutItsModelTheDocFinderIsNotUsable() {
        val plugin = PluginLoader.load(PluginLoader.DOC_FINDER, ExtractionPlugin::class.java)!!
        val missing = controller("classifierOnDeviceV2")
        missing.preloadPlugins()
        val cdn = missing.dataManager[CDNFeatureModel::class.java]
        // Waiting until the missing model's download is no longer in progress keeps the assertions
        // from passing only because the fetch had not ended yet.
        waitFor { cdn.has("classifierOnDeviceV2") && !cdn.isDownloadInProgress("docfinderModel") }
        assertFalse(plugin.isPreloaded(missing))
        assertFalse(plugin.isUsable(missing))
    }
}
