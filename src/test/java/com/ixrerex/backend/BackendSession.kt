/*
 * Points the SDK at a local BackendServer for one test and offers helpers that create sessions on
 * it, build document-finder settings, launch the SDK activity under Robolectric and pump the main
 * looper. The init block registers the server's url as both the backend and the CDN base in
 * ServiceLocator. close clears both registrations and closes the server, so the next test does not
 * reach it. create posts a JSON request to /sessions and returns the token, which launch or start
 * then put in the activity intent. The companion holds helpers that need no server: a browser for
 * web pages and Custom Tabs, view-model lookup, waiting and a WebView request.
 */
package com.ixrerex.backend

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.lifecycle.ViewModelProvider
import browser.CustomTabsBrowser
import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.cdn.CDNConfigInterface
import com.ixrerex.core.network.BackendConfigInterface
import com.ixrerex.defaultui.IxrerexActivity
import com.ixrerex.sdk.enums.IxrerexDataCenter
import ixrerex.dui.IxrerexViewModel
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

/** The backend stand-in, with the SDK pointed at it, for one test; [close] it after. */
class BackendSession : AutoCloseable {
    val backend = BackendServer()

    init {
        // Every data center gets the same url, so the EU data center chosen in launch also lands
        // on this server.
        ServiceLocator.setServiceImplementation(BackendConfigInterface::class.java, object : BackendConfigInterface {
            override fun url(dataCenter: IxrerexDataCenter) = backend.url
        })
        ServiceLocator.setServiceImplementation(CDNConfigInterface::class.java, object : CDNConfigInterface {
            // The CDN base is the same server under /cdn/. The models that docFinderSettings
            // publishes are listed by paths such as models/docfinderModel.
            override val url = backend.url + "/cdn/"
        })
    }

    /** A session asking for [documents] (each with a title and a logo), as [more] adds to it; its token. */
    fun create(vararg documents: String, ttlSeconds: Int = 600, more: JSONObject.() -> Unit = {}): String {
        val list = JSONArray()
        // For example, create("A") sends one entry: type A, title "A title", and a logo at the
        // server url plus /logos/A.png.
        documents.forEach { type ->
            list.put(JSONObject().put("type", type).put("title", "$type title").put("logoUrl", "${backend.url}/logos/$type.png"))
        }
        // more runs last on the finished request, so it can add fields or replace any field set
        // here, ttlSeconds included.
        val request = JSONObject().put("country", "BRA").put("redirectUrl", "pisto://ixrerex-di-redirect")
            .put("ttlSeconds", ttlSeconds).put("digitalDocuments", list).apply(more)
        val connection = URL(backend.url + "/sessions").openConnection() as HttpURLConnection
        // With doOutput set, HttpURLConnection sends the body as a POST. Reading inputStream
        // throws IOException on an error status, and a reply without a token makes getString
        // throw.
        connection.doOutput = true
        connection.outputStream.use { it.write(request.toString().toByteArray()) }
        return JSONObject(connection.inputStream.use { it.readBytes().decodeToString() }).getString("token")
    }

    /**
     * Settings that turn the document finder on, with its three models on the CDN (each with its
     * SHA-256); only those in [published] are put there, with the contents of [models] where given.
     */
    fun docFinderSettings(vararg published: String = DOC_FINDER_MODELS, models: Map<String, ByteArray> = emptyMap()): JSONObject {
        val files = JSONObject()
        // plus lets models replace a default's content or add a new name. Every name in the merged
        // map gets a checksum entry whether or not it is published; with published =
        // "docfinderModel" alone, all three files are listed but only one is uploaded.
        mapOf(
            "docfinderModel" to "docfinder".toByteArray(),
            "classifierOnDeviceV2" to "classifier".toByteArray(),
            "classifierOnDeviceThresholds" to """{"defaults": {"country": {"global": 0.3}, "idtype": {"global": 0.4}, "classifier": {"global": 0.5}}, "overrides": []}""".toByteArray(),
        ).plus(models).forEach { (name, content) ->
            if (name in published) backend.publish("models/$name", content)
            // Each digest byte becomes two lowercase hex digits, with a negative byte formatted as
            // unsigned, so the checksum is 64 characters.
            val checksum = MessageDigest.getInstance("SHA-256").digest(content).joinToString("") { "%02x".format(it) }
            files.put(name, JSONObject().put("file", "models/$name").put("checksum", checksum))
        }
        return JSONObject().put("CDNFeatureModel", files).put("ExtractionModeModel", JSONObject().put("docFinderEnabled", true))
    }

    /**
     * setup takes the activity through create, start and resume, so launch returns only after the
     * activity's first lifecycle pass.
     */
    fun launch(token: String): ActivityController<IxrerexActivity> = Robolectric.buildActivity(
        IxrerexActivity::class.java,
        IxrerexActivity.intent(RuntimeEnvironment.getApplication(), token, IxrerexDataCenter.EU, 0)
    ).setup()

    /**
     * The controller is discarded, so later lifecycle steps can't be driven from this result.
     */
    fun start(token: String): IxrerexActivity = launch(token).get()

    /**
     * Clears both registrations made in init before closing the server.
     */
    override fun close() {
        ServiceLocator.setServiceImplementation(BackendConfigInterface::class.java, null)
        ServiceLocator.setServiceImplementation(CDNConfigInterface::class.java, null)
        backend.close()
    }

    companion object {
        const val BROWSER = "org.pisto.browser"
        val DOC_FINDER_MODELS = arrayOf("docfinderModel", "classifierOnDeviceV2", "classifierOnDeviceThresholds")

        /** Installs the browser stand-in: it opens web pages and serves Custom Tabs through [browser]. */
        fun installBrowser(browser: CustomTabsBrowser) {
            val application = RuntimeEnvironment.getApplication()
            val packages = shadowOf(application.packageManager)
            val tab = ComponentName(BROWSER, "$BROWSER.Tab")
            val service = ComponentName(BROWSER, "$BROWSER.CustomTabs")
            // The activity filter accepts ACTION_VIEW for http and https, so an intent to open a
            // web page resolves to this package.
            packages.addActivityIfNotPresent(tab)
            packages.addIntentFilterForActivity(tab, IntentFilter(Intent.ACTION_VIEW).apply {
                addDataScheme("http")
                addDataScheme("https")
            })
            packages.addServiceIfNotPresent(service)
            packages.addIntentFilterForService(service, IntentFilter(CUSTOM_TABS))
            // A bind to the Custom Tabs action aimed at BROWSER connects to service and hands the
            // caller browser as its binder.
            shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(Intent(CUSTOM_TABS).setPackage(BROWSER), service, browser)
        }

        private const val CUSTOM_TABS = "android.support.customtabs.action.CustomTabsService"

        /**
         * Uses the activity as the store owner, so it returns the view model kept in that
         * activity's store and creates one only if none is there.
         */
        fun viewModel(activity: IxrerexActivity) = ViewModelProvider(activity)[IxrerexViewModel::class.java]

        /** Runs the main looper until [condition] holds, while the backend answers on its threads. */
        fun waitFor(condition: () -> Boolean) {
            // Runs up to 1000 rounds of idle, check and a 10 ms sleep, about ten seconds plus the
            // work itself, before error throws IllegalStateException. The condition is first
            // checked after one idle, and the sleep gives the server threads time to answer.
            repeat(1000) {
                ShadowLooper.idleMainLooper()
                if (condition()) return
                Thread.sleep(10)
            }
            error("timed out")
        }

        /** What a WebView asks its client when the page goes to [url]. */
        fun request(url: String) = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
    }
}
