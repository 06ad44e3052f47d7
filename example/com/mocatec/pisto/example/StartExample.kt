package com.mocatec.pisto.example

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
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
import com.ixrerex.core.extraction.docfinder.DocFinderClientTest
import com.ixrerex.core.extraction.docfinder.models.ThresholdModel
import com.ixrerex.core.plugins.ExtractionPlugin
import com.ixrerex.core.plugins.PluginLoader
import com.ixrerex.defaultui.IxrerexActivity
import com.ixrerex.defaultui.view.DigitalDocumentsTest
import com.ixrerex.defaultui.view.DigitalIdentitySelectionFragment
import com.ixrerex.defaultui.view.FasterVerificationFragment
import com.ixrerex.defaultui.view.IDFoundFragment
import com.ixrerex.defaultui.view.ScanFragment
import com.ixrerex.defaultui.view.TrustCheckHelpFragment
import com.ixrerex.jumiomobilesdk.IxrerexMobileSdkPlugin
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.mocatec.pisto.R
import contacts.ContactsStore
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
import org.robolectric.shadows.ShadowActivity
import unnamed.CameraDevices
import unnamed.ContactsPlugin

/**
 * The start, doing the Flutter engine's part under Robolectric against the stand-ins (the backend, and
 * a browser that serves Custom Tabs): an account creates a session for digital documents
 * (`-Ddocuments=MASTERCARD,TRUST_CHECK`), the plug-in is attached and sent the start call with the
 * session's token, the user allows the camera, picks a document where there are several
 * (`-Dpick=TRUST_CHECK`, else the first) and decides on its third party's page (`-Ddecision=SUCCESS`).
 * Where the backend found the user's ID (`-Dlookup=PASSPORT:DEU`, with `-Dfaster` for a faster
 * verification), the user confirms it instead. For a digital driver's licence the system picker answers the
 * upload with a file written here: first one that isn't a PDF (a retry), then a PDF. With `-Ddocfinder` the session's settings turn the
 * document finder on, and its models come from the CDN. What each step gave back is printed. Run by
 * the README's start command.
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
            if (System.getProperty("docfinder") != null) put("settings", session.docFinderSettings())
        }
        println("backend stand-in at ${session.backend.url}; session for $documents, token $token")

        val (binding, started) = sendStart(token)
        val controller = Robolectric.buildActivity(IxrerexActivity::class.java, started.intent).setup()
        val sdk = controller.get()
        if (System.getProperty("docfinder") != null) {
            val session = viewModel(sdk).controller
            val docFinder = PluginLoader.load(PluginLoader.DOC_FINDER, ExtractionPlugin::class.java)!!
            waitFor { docFinder.isPreloaded(session) && !session.dataManager[ThresholdModel::class.java].isEmpty }
            println("DocFinder ${docFinder.version} preloaded its models from the CDN; usable: ${docFinder.isUsable(session)}")
        }
        val webView = sdk.findViewById<WebView>(R.id.web_view)
        val screen = { sdk.supportFragmentManager.findFragmentById(R.id.fragment_container) }
        val sheet = { sdk.supportFragmentManager.findFragmentByTag("documents") }
        val page = { shadowOf(webView).lastLoadDataWithBaseURL }
        val opened = { shadowOf(sdk).peekNextStartedActivity() }
        val shown = { screen() != null || page() != null || opened() != null || sdk.isFinishing }
        val retry = { viewModel(sdk).scanStep.value == IxrerexScanStep.RETRY }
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
            screen() is DigitalIdentitySelectionFragment -> {
                println("screen shown: the file upload")
                // The system picker's part: it answers with a file written here, first one that isn't a PDF, then a PDF.
                Robolectric.setupContentProvider(DigitalDocumentsTest.Files::class.java, "pisto.test.files")
                listOf("license.txt" to "A licence, typed out", "license.pdf" to "%PDF-1.4\n%%EOF\n").forEach { (name, content) ->
                    java.io.File(sdk.cacheDir, name).writeText(content)
                    sdk.findViewById<View>(R.id.did_file_container).performClick()
                    val picker = shadowOf(sdk).nextStartedActivityForResult.intent
                    println("the user taps upload; the picker (${picker.action}) answers with $name")
                    shadowOf(sdk).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.parse("content://pisto.test.files/$name")))
                    waitFor { sdk.isFinishing || retry() }
                    if (retry()) println("retry: ${viewModel(sdk).savedStateHandle.get<IxrerexRetryReason>("currentRetryData")?.message}; " +
                        "upload screen shown again: ${sdk.findViewById<View>(R.id.upload_digital_identity_layout).visibility == View.VISIBLE}")
                }
            }
        }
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
     * The contacts plug-in (against the contacts provider stand-in): attached to the engine, sent `insert`
     * with a contact's account, name, e-mails, phone and note, then `get` for its id with a property filter; then `update`
     * of its phone, read back.
     */
    @Test
    fun contacts() {
        Robolectric.setupContentProvider(ContactsStore::class.java, ContactsContract.AUTHORITY)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val messenger = BinaryMessenger()
        ContactsPlugin().onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(host.applicationContext, messenger))
        println("contacts plug-in attached on channel ${ContactsPlugin.CHANNEL}")
        val call = { method: String, args: Map<String, Any?> ->
            var answer: Any? = null
            var done = false
            messenger.invokeMethod(ContactsPlugin.CHANNEL, MethodCall(method, args), object : MethodChannel.Result {
                override fun success(result: Any?) { answer = result; done = true }
                override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) { answer = "error $errorCode: $errorMessage"; done = true }
                override fun notImplemented() { answer = "not implemented"; done = true }
            })
            while (!done) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
            println("$method answered: $answer")
            answer
        }
        val saved = call("insert", mapOf(
            "account" to mapOf("type" to "org.example", "name" to "ann"),
            "name" to mapOf("first" to "Ann", "last" to "Lee", "phonetic" to "an"),
            "email" to listOf(mapOf("value" to "ann@example.org", "label" to mapOf("type" to "work"), "isPrimary" to true),
                mapOf("value" to "ann@club.org", "label" to mapOf("type" to "custom", "value" to "Club"))),
            "phone" to listOf(mapOf("value" to "+1 555 0100", "label" to mapOf("type" to "mobile"))),
            "note" to listOf(mapOf("value" to "Met at the fair")),
        )) as Map<*, *>
        call("get", mapOf("id" to saved["id"], "properties" to listOf("name", "email", "phone", "note"), "lookup" to true))
        @Suppress("UNCHECKED_CAST")
        call("update", saved as Map<String, Any?> + mapOf("properties" to listOf("phone"),
            "phone" to listOf(mapOf("value" to "+1 555 0199", "label" to mapOf("type" to "work")))))
        call("get", mapOf("id" to saved["id"], "properties" to listOf("phone")))
    }

    /**
     * The device-signal collector, run once on the application context. Robolectric's device has
     * no volume for a path, so the app's files are put on the default volume and given stats.
     */
    @Test
    @org.robolectric.annotation.Config(shadows = [unnamed.ShadowUuidStorageManager::class, unnamed.ShadowSdk35WallpaperManager::class])
    fun deviceSignals() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(android.app.usage.StorageStatsManager::class.java)).addStorageStats(
            android.os.storage.StorageManager.UUID_DEFAULT, app.packageName, android.os.Process.myUserHandle(),
            android.app.usage.StorageStats().apply { codeBytes = 4096; cacheBytes = 512; dataBytes = 1024 })
        val notifications = app.getSystemService(android.app.NotificationManager::class.java)
        shadowOf(notifications).setNotificationPolicyAccessGranted(true)
        notifications.notificationPolicy = android.app.NotificationManager.Policy(0, 0, 0)
        val tables = unnamed.DeviceSignalCollector.collect(app) { e, _ -> println("reported: $e") }
        tables.forEach { (name, rows) -> println("$name: $rows") }
    }

    /**
     * A physical ID in the credential, through the start call: the session's credential asks for the front of
     * an ID, with the document finder on; the activity shows the scan screen, whose camera sees a drawn card,
     * and the answer (the classified document and the saved image) reaches the Dart side.
     */
    @Test
    fun physicalIdFromStart(): Unit = BackendSession().use { session ->
        val models = mapOf("docfinderModel" to DocFinderClientTest.CORNERS, "classifierOnDeviceV2" to DocFinderClientTest.CLASSES)
        val token = session.create {
            put("settings", session.docFinderSettings(models = models))
            put("physicalId", JSONObject().put("side", "FRONT").put("uhd", true))
        }
        println("session for a physical ID (front, high resolution), token $token")
        val card = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.rgb(200, 200, 200))
            android.graphics.Canvas(this).drawRect(40f, 30f, 280f, 170f, android.graphics.Paint().apply { color = Color.WHITE })
        }
        val image = scanFromStart(token, card, "a white card on grey, 320x200")["image"] as String?
        println("saved image: ${image?.let { android.graphics.BitmapFactory.decodeFile(it) }?.let { "${it.width}x${it.height}" }}")
    }

    /**
     * A physical ID's side that carries a barcode, through the start call: the scan screen's camera sees a picture
     * with a PDF417 code drawn here (on a screen of xxhdpi, whose frames are large enough for the code's modules);
     * the physical-ID part hands its frames to the barcode client, which reads the code through the scanner, and
     * the answer carries the side's upload request with the barcode's data.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "xxhdpi")
    fun barcode(): Unit = BackendSession().use { session ->
        val token = session.create { put("physicalId", JSONObject().put("side", "BACK").put("barcode", true)) }
        println("session for a physical ID's back with a barcode, token $token")
        val data = "@\n\u001e\rANSI 636000100002DL00410278ZV03190008DLDAQT64235789\nDCSSAMPLE\nDACJOHN\n"
        val code = com.google.zxing.pdf417.PDF417Writer().encode(data, com.google.zxing.BarcodeFormat.PDF_417, 560, 180)
        val picture = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            for (y in 0 until code.height) for (x in 0 until code.width) if (code[x, y]) setPixel(40 + x, 110 + y, Color.BLACK)
        }
        val upload = JSONObject(scanFromStart(token, picture, "a PDF417 code of ${data.length} characters on white, 640x400")["upload"] as String)
        val barcode = upload.getJSONArray("barcodes").getJSONObject(0)
        val read = String(android.util.Base64.decode(barcode.getString("data"), 0), Charsets.ISO_8859_1)
        println("barcode ${barcode.getString("format")}: ${JSONObject.quote(read)}")
        println("barcode's data read: ${read == data}")
    }

    /** The engine's part of a start whose credential asks for a physical ID: the camera sees [picture]; the answer. */
    private fun scanFromStart(token: String, picture: Bitmap, what: String): Map<*, *> {
        val (binding, started) = sendStart(token)
        val sdk = Robolectric.buildActivity(IxrerexActivity::class.java, started.intent).setup().get()
        val screen = { sdk.supportFragmentManager.findFragmentById(R.id.fragment_container) }
        waitFor { screen() is ScanFragment }
        val scan = screen() as ScanFragment
        println("screen shown: scan, with ${(scan.view as ViewGroup).getChildAt((scan.view as ViewGroup).childCount - 1).javaClass.simpleName} over the preview")
        waitFor { scan.camera?.cameraSettings?.preview?.isEmpty() == false }
        CameraDevices.picture = picture
        println("picture handed to the camera: $what")
        var frames = 0
        while (!sdk.isFinishing && frames < 50) {
            CameraDevices.serveFrame()
            frames++
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idle()
        }
        println("frames served: $frames; activity finished, result code ${shadowOf(sdk).resultCode}")
        binding.onActivityResult(started.requestCode, shadowOf(sdk).resultCode, shadowOf(sdk).resultIntent)
        return shadowOf(sdk).resultIntent.getSerializableExtra(IxrerexActivity.EXTRA_RESULT) as Map<*, *>
    }

    /**
     * Liveness from the start: the session's credential has a face part (`parts: ["FACE"]`); the plug-in is sent
     * `start`, the user allows the camera, and the SDK's activity shows the liveness screen, whose front camera sees
     * a picture drawn here; the engine (a stand-in) takes its frames and the published result is the call's answer.
     */
    @Test
    fun livenessFromStart(): Unit = BackendSession().use { session ->
        val token = session.create { put("parts", org.json.JSONArray().put("FACE")) }
        println("session with a face part in its credential, token $token")
        val (binding, started) = sendStart(token)
        val sdk = Robolectric.buildActivity(IxrerexActivity::class.java, started.intent).setup().get()
        val screen = { sdk.supportFragmentManager.findFragmentById(R.id.fragment_container) as? com.ixrerex.defaultui.view.LivenessScanFragment }
        waitFor { screen()?.camera?.cameraSettings?.preview?.isEmpty() == false }
        println("screen shown: ${screen()!!.javaClass.simpleName}, front camera ${screen()!!.camera!!.isFrontFacing}, capture filter ${screen()!!.resolutionConfig.captureFilter.javaClass.simpleName}; prompt \"${screen()!!.prompt.text}\"")
        CameraDevices.picture = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(224, 172, 140)) }
        println("picture handed to the camera: 160x120, skin tone")
        var served = 0
        while (!sdk.isFinishing && served < 10) {
            CameraDevices.serveFrame()
            served++
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            screen()?.let { println("frame $served served; prompt \"${it.prompt.text}\"") }
        }
        waitFor { sdk.isFinishing }
        val result = shadowOf(sdk)
        println("activity finished, result code ${result.resultCode}")
        binding.onActivityResult(started.requestCode, result.resultCode, result.resultIntent)
    }

    /** The engine's part of a start: the plug-in attached, `start` sent with [token], the camera allowed; the activity started. */
    private fun sendStart(token: String): Pair<ActivityPluginBinding, ShadowActivity.IntentForResult> {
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
        return binding to started
    }
}
