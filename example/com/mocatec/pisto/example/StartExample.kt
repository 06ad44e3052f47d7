package com.mocatec.pisto.example

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.view.View.MeasureSpec
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.ixrerex.backend.BackendServer
import com.ixrerex.backend.WebPageUser
import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.network.BackendConfigInterface
import com.ixrerex.defaultui.IxrerexActivity
import com.ixrerex.jumiomobilesdk.IxrerexMobileSdkPlugin
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.enums.IxrerexDataCenter
import com.mocatec.pisto.R
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import ixrerex.dui.DocumentAdapter
import ixrerex.dui.DocumentViewHolder
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

/**
 * The start, doing the Flutter engine's part under Robolectric against the backend stand-in: an
 * account creates a session for digital documents (`-Ddocuments=MASTERCARD,TRUST_CHECK`), the plug-in
 * is attached and sent the start call with the session's token, the user allows the camera, picks a
 * document from the list where there are several (`-Dpick=MASTERCARD`, else the first) and, on a web
 * document's page, shares it; what each step gave back is printed. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {

    @Test
    fun start(): Unit = BackendServer().use { backend ->
        ServiceLocator.setServiceImplementation(BackendConfigInterface::class.java, object : BackendConfigInterface {
            override fun url(dataCenter: IxrerexDataCenter) = backend.url
        })
        val documents = System.getProperty("documents", "MASTERCARD").split(",")
        val token = createSession(backend, documents)
        println("backend stand-in at ${backend.url}; session for $documents, token $token")

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val messenger = BinaryMessenger()
        val binding = ActivityPluginBinding(host)
        IxrerexMobileSdkPlugin().run {
            onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(host.applicationContext, messenger))
            onAttachedToActivity(binding)
        }
        println("plug-in attached to the engine and to the host activity")

        val answer = object : MethodChannel.Result {
            override fun success(result: Any?) = println("answer: success $result")
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) =
                println("answer: error $errorCode ($errorMessage)")
            override fun notImplemented() = println("answer: not implemented")
        }
        val arguments = mapOf("token" to token, "dataCenter" to "EU", "mode" to 0)
        val handled = messenger.invokeMethod("com.ixrerex.fluttersdk", MethodCall("start", arguments), answer)
        println("start sent, channel handled it: $handled")

        // The system asks for the camera, and the user allows it.
        val permissionRequest = shadowOf(host).nextStartedActivityForResult
        println("permission request code: ${permissionRequest.requestCode}")
        shadowOf(host.application).grantPermissions(CAMERA)
        binding.onRequestPermissionsResult(permissionRequest.requestCode, arrayOf(CAMERA), intArrayOf(PERMISSION_GRANTED))

        val started = shadowOf(host).nextStartedActivityForResult
        println("started ${started.intent.component?.className} for request ${started.requestCode}")
        val sdk = Robolectric.buildActivity(IxrerexActivity::class.java, started.intent).setup().get()
        val webView = sdk.findViewById<WebView>(R.id.web_view)
        val screen = { sdk.supportFragmentManager.findFragmentById(R.id.fragment_container) }
        val sheet = { sdk.supportFragmentManager.findFragmentByTag("documents") }
        waitFor { sheet() != null || screen() != null || shadowOf(webView).lastLoadDataWithBaseURL != null || sdk.isFinishing }
        sheet()?.let { pick(it.requireView().findViewById(R.id.documents), System.getProperty("pick", documents.first())) }
        waitFor { screen() != null || shadowOf(webView).lastLoadDataWithBaseURL != null || sdk.isFinishing }
        screen()?.let { println("screen shown: ${it.javaClass.simpleName}") }
        shadowOf(webView).lastLoadDataWithBaseURL?.let { page ->
            println("page shown at ${page.baseUrl}")
            val next = WebPageUser.press(page.data, "SUCCESS")
            println("the user shares the document; the page goes to $next")
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(next))
        }
        if (screen() != null) return@use
        waitFor { sdk.isFinishing }
        val result = shadowOf(sdk)
        println("activity finished, result code ${result.resultCode}")
        binding.onActivityResult(started.requestCode, result.resultCode, result.resultIntent)
    }

    /** What the account's server does: it creates the session and hands the app its token. */
    private fun createSession(backend: BackendServer, documents: List<String>): String {
        val list = JSONArray()
        documents.forEach { list.put(JSONObject().put("type", it).put("title", "My $it").put("logoUrl", "${backend.url}/logos/$it.png")) }
        val request = JSONObject()
            .put("country", "DEU")
            .put("redirectUrl", "pisto://ixrerex-di-redirect")
            .put("digitalDocuments", list)
        val connection = URL(backend.url + "/sessions").openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.outputStream.use { it.write(request.toString().toByteArray()) }
        return JSONObject(connection.inputStream.use { it.readBytes().decodeToString() }).getString("token")
    }

    /** The user taps the row of the document type [type] in the list. */
    private fun pick(list: RecyclerView, type: String) {
        list.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.AT_MOST))
        list.layout(0, 0, 1000, 4000)
        val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) as DocumentViewHolder }
        println("list shown: ${rows.map { it.nameView.text }}")
        val documents = (list.adapter as DocumentAdapter).documents
        rows[documents.indexOfFirst { (it as IxrerexDigitalDocument).type.name == type }].itemView.performClick()
        println("picked $type")
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(1000) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(10)
        }
        error("timed out")
    }
}
