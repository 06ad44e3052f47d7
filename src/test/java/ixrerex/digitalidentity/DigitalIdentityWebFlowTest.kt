package ixrerex.digitalidentity

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.ixrerex.backend.BackendServer
import com.ixrerex.backend.WebPageUser
import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.network.BackendConfigInterface
import com.ixrerex.defaultui.IxrerexActivity
import com.ixrerex.sdk.enums.IxrerexDataCenter
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.mocatec.pisto.R
import ixrerex.dui.IxrerexViewModel
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

/** The digital-identity web flow, run by the SDK's activity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DigitalIdentityWebFlowTest {

    private val backend = BackendServer()

    @Before
    fun pointAtBackend() = ServiceLocator.setServiceImplementation(BackendConfigInterface::class.java, object : BackendConfigInterface {
        override fun url(dataCenter: IxrerexDataCenter) = backend.url
    })

    @After
    fun close() {
        ServiceLocator.setServiceImplementation(BackendConfigInterface::class.java, null)
        backend.close()
    }

    private fun session(ttlSeconds: Int = 600): String {
        val request = JSONObject()
            .put("country", "DEU")
            .put("redirectUrl", "pisto://ixrerex-di-redirect")
            .put("ttlSeconds", ttlSeconds)
            .put("digitalDocuments", JSONArray().put(JSONObject().put("type", "MASTERCARD").put("title", "Card")))
        val connection = URL(backend.url + "/sessions").openConnection() as HttpURLConnection
        connection.doOutput = true
        connection.outputStream.use { it.write(request.toString().toByteArray()) }
        return JSONObject(connection.inputStream.use { it.readBytes().decodeToString() }).getString("token")
    }

    private fun start(token: String): IxrerexActivity = Robolectric.buildActivity(
        IxrerexActivity::class.java,
        IxrerexActivity.intent(RuntimeEnvironment.getApplication(), token, IxrerexDataCenter.EU, 0)
    ).setup().get()

    private fun waitFor(condition: () -> Boolean) {
        repeat(1000) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(10)
        }
        error("timed out")
    }

    /** Waits for the page, presses its button, and follows where the page goes as the WebView would. */
    private fun press(activity: IxrerexActivity, button: String) {
        val webView = activity.findViewById<WebView>(R.id.web_view)
        waitFor { viewModel(activity).scanStep.value == IxrerexScanStep.THIRD_PARTY_VERIFICATION }
        val redirect = Uri.parse(WebPageUser.press(shadowOf(webView).lastLoadDataWithBaseURL.data, button))
        val request = object : WebResourceRequest {
            override fun getUrl() = redirect
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request))
    }

    private fun viewModel(activity: IxrerexActivity) = ViewModelProvider(activity)[IxrerexViewModel::class.java]

    private fun answer(activity: IxrerexActivity): Pair<Map<*, *>?, Map<*, *>?> {
        waitFor { activity.isFinishing }
        val data = shadowOf(activity).resultIntent
        @Suppress("DEPRECATION")
        return data.getSerializableExtra(IxrerexActivity.EXTRA_RESULT) as Map<*, *>? to
            data.getSerializableExtra(IxrerexActivity.EXTRA_ERROR) as Map<*, *>?
    }

    private fun retryReason(activity: IxrerexActivity): IxrerexRetryReason {
        waitFor { viewModel(activity).scanStep.value == IxrerexScanStep.RETRY }
        return viewModel(activity).savedStateHandle["currentRetryData"]!!
    }

    @Test
    fun aSharedDocumentEndsTheSessionWithItsOutcome() {
        val activity = start(session())
        val webView = activity.findViewById<WebView>(R.id.web_view)
        waitFor { shadowOf(webView).lastLoadDataWithBaseURL != null }
        assertEquals(
            "${backend.url}/web/mastercard?jwt=${viewModel(activity).token}&di-subtype=MASTERCARD&locale=en-US&darkmode=false",
            shadowOf(webView).lastLoadDataWithBaseURL.baseUrl
        )
        press(activity, "SUCCESS")
        assertEquals(mapOf("documentType" to "MASTERCARD", "result" to "SUCCESS") to null, answer(activity))
    }

    @Test
    fun aCancelledPageAsksForARetryWithCode2AndTheRetryShowsThePageAgain() {
        val activity = start(session())
        press(activity, "USER_CANCELLATION")
        val reason = retryReason(activity)
        assertEquals(2 to "The verification was cancelled.", reason.code to reason.message)

        activity.findViewById<android.view.View>(R.id.loading_action).performClick()
        press(activity, "SUCCESS")
        assertEquals("SUCCESS", answer(activity).first?.get("result"))
    }

    @Test
    fun anExpiredSessionAsksForARetryWithCode501() {
        val activity = start(session(ttlSeconds = 0))
        Thread.sleep(5)
        press(activity, "SUCCESS")
        assertEquals(501, retryReason(activity).code)
    }

    @Test
    fun backendErrorsEndTheSession() {
        // The backend doesn't know the token: the credential can't be had.
        assertEquals("BACKEND_ERROR", answer(start("no-such-token")).second?.get("code"))

        // The backend is gone when the page is left: the outcome call fails in the scan part.
        val activity = start(session())
        val webView = activity.findViewById<WebView>(R.id.web_view)
        waitFor { shadowOf(webView).lastLoadDataWithBaseURL != null }
        backend.close()
        assertTrue(viewModel(activity).currentScanPart()!!.consume(Uri.parse("pisto://ixrerex-di-redirect")))
        val error = answer(activity).second!!
        assertEquals("BACKEND_ERROR", error["code"])
        assertTrue(error["message"].toString().startsWith("DigitalIdentityOutcomeCall"))
    }
}
