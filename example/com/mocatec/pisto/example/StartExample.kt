package com.mocatec.pisto.example

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import browser.CustomTabsBrowser
import com.ixrerex.backend.BackendSession
import com.ixrerex.backend.BackendSession.Companion.BROWSER
import com.ixrerex.backend.BackendSession.Companion.installBrowser
import com.ixrerex.backend.BackendSession.Companion.request
import com.ixrerex.backend.BackendSession.Companion.viewModel
import com.ixrerex.backend.BackendSession.Companion.waitFor
import com.ixrerex.backend.WebPageUser
import com.ixrerex.defaultui.IxrerexActivity
import com.ixrerex.defaultui.view.DigitalIdentitySelectionFragment
import com.ixrerex.defaultui.view.FasterVerificationFragment
import com.ixrerex.defaultui.view.IDFoundFragment
import com.ixrerex.defaultui.view.TrustCheckHelpFragment
import com.ixrerex.jumiomobilesdk.IxrerexMobileSdkPlugin
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.mocatec.pisto.R
import id.trinsic.android.ui.InvokeActivity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import ixrerex.dui.DocumentAdapter
import ixrerex.dui.DocumentViewHolder
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start, doing the Flutter engine's part under Robolectric against the stand-ins (the backend, and
 * a browser that serves Custom Tabs): an account creates a session for digital documents
 * (`-Ddocuments=MASTERCARD,TRUST_CHECK`), the plug-in is attached and sent the start call with the
 * session's token, the user allows the camera, picks a document where there are several
 * (`-Dpick=TRUST_CHECK`, else the first) and decides on its third party's page (`-Ddecision=SUCCESS`).
 * Where the backend found the user's ID (`-Dlookup=PASSPORT:DEU`, with `-Dfaster` for a faster
 * verification), the user confirms it instead. What each step gave back is printed. Run by the
 * README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {

    @Test
    fun start(): Unit = BackendSession().use { session ->
        installBrowser(CustomTabsBrowser())
        val documents = System.getProperty("documents", "MASTERCARD").split(",")
        val decision = System.getProperty("decision", "SUCCESS")
        val lookup = System.getProperty("lookup")?.split(":")
        val token = session.create(*documents.toTypedArray()) {
            lookup?.let { put("lookupResult", JSONObject().put("documentType", it[0]).put("country", it[1])) }
            if (System.getProperty("faster") != null) put("fasterVerification", JSONObject())
        }
        println("backend stand-in at ${session.backend.url}; session for $documents, token $token")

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
        // What the host started is the system's and the engine's business.
        while (shadowOf(host).nextStartedActivity != null) continue
        println("started ${started.intent.component?.className} for request ${started.requestCode}")
        val controller = Robolectric.buildActivity(IxrerexActivity::class.java, started.intent).setup()
        val sdk = controller.get()
        val webView = sdk.findViewById<WebView>(R.id.web_view)
        val screen = { sdk.supportFragmentManager.findFragmentById(R.id.fragment_container) }
        val sheet = { sdk.supportFragmentManager.findFragmentByTag("documents") }
        val page = { shadowOf(webView).lastLoadDataWithBaseURL }
        val opened = { shadowOf(sdk).peekNextStartedActivity() }
        val shown = { screen() != null || page() != null || opened() != null || sdk.isFinishing }
        waitFor { sheet() != null || shown() }
        sheet()?.let { pick(it.requireView().findViewById(R.id.documents), System.getProperty("pick", documents.first())) }
        waitFor(shown)

        if (screen() is IDFoundFragment) {
            println("screen shown: ID found, ${sdk.findViewById<TextView>(R.id.id_title).text} of ${sdk.findViewById<TextView>(R.id.id_subtitle).text}; the user confirms")
            sdk.findViewById<View>(R.id.btn_continue).performClick()
            waitFor { screen() is FasterVerificationFragment || sdk.isFinishing }
        }
        if (screen() is FasterVerificationFragment) {
            println("screen shown: faster verification; the user continues")
            sdk.findViewById<View>(R.id.btn_continue).performClick()
        }
        if (screen() is TrustCheckHelpFragment) {
            println("screen shown: trust-check help; the user continues")
            sdk.findViewById<View>(R.id.btn_continue).performClick()
            waitFor { opened() != null }
        }
        val next = opened()
        when {
            page() != null -> {
                println("page shown at ${page()!!.baseUrl}")
                val link = WebPageUser.press(page()!!.data, decision)
                println("the user decides $decision; the page goes to $link")
                shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(link))
            }
            next?.component?.className == InvokeActivity::class.java.name -> {
                shadowOf(sdk).nextStartedActivity
                val provider = Robolectric.buildActivity(InvokeActivity::class.java, next).setup().get()
                val providerPage = provider.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
                println("the provider's app shows ${shadowOf(providerPage).lastLoadedUrl}")
                val link = WebPageUser.press(WebPageUser.open(shadowOf(providerPage).lastLoadedUrl), decision)
                println("the user decides $decision; the page goes to $link, and the provider answers the app")
                shadowOf(providerPage).webViewClient.shouldOverrideUrlLoading(providerPage, request(link))
            }
            next?.`package` == BROWSER -> {
                shadowOf(sdk).nextStartedActivity
                println("the browser's Custom Tab shows ${next.dataString}")
                controller.pause().stop()
                val link = WebPageUser.press(WebPageUser.open(next.dataString!!), decision)
                println("the user decides $decision; the service sends them back through $link")
                controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link))).restart().start().resume()
            }
            screen() is DigitalIdentitySelectionFragment -> println("screen shown: the file upload")
        }
        if (screen() is DigitalIdentitySelectionFragment) return@use
        val retry = { viewModel(sdk).scanStep.value == IxrerexScanStep.RETRY }
        waitFor { sdk.isFinishing || retry() }
        if (retry()) {
            println("retry shown: ${sdk.findViewById<TextView>(R.id.loading_title).text}; the user goes back")
            sdk.onBackPressedDispatcher.onBackPressed()
        }
        val result = shadowOf(sdk)
        println("activity finished, result code ${result.resultCode}")
        binding.onActivityResult(started.requestCode, result.resultCode, result.resultIntent)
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

    /**
     * The device-signal collector, run once on the application context. Robolectric's device has
     * no volume for a path, so the app's files are put on the default volume and given stats.
     */
    @Test
    @org.robolectric.annotation.Config(shadows = [unnamed.ShadowUuidStorageManager::class])
    fun deviceSignals() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(android.app.usage.StorageStatsManager::class.java)).addStorageStats(
            android.os.storage.StorageManager.UUID_DEFAULT, app.packageName, android.os.Process.myUserHandle(),
            android.app.usage.StorageStats().apply { codeBytes = 4096; cacheBytes = 512; dataBytes = 1024 })
        val tables = unnamed.DeviceSignalCollector.collect(app) { e, _ -> println("reported: $e") }
        tables.forEach { (name, rows) -> println("$name: $rows") }
    }
}
