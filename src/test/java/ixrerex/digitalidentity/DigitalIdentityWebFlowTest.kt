/*
 * Runs the digital-identity web flow in the SDK activity against the BackendSession's backend.
 * Each test creates a MASTERCARD credential and waits for the WebView to receive page data. It
 * uses WebPageUser to press a button in that page, then gives the resulting redirect to the
 * WebView client, as a WebView would on navigation. The session then either finishes, and answer
 * reads its result and error maps, or enters RETRY, and retryReason reads the reason from saved
 * state. The session is closed after every test.
 */
package ixrerex.digitalidentity

import android.net.Uri
import android.view.View
import android.webkit.WebView
import com.ixrerex.backend.BackendSession
import com.ixrerex.backend.BackendSession.Companion.request
import com.ixrerex.backend.BackendSession.Companion.viewModel
import com.ixrerex.backend.BackendSession.Companion.waitFor
import com.ixrerex.backend.WebPageUser
import com.ixrerex.defaultui.IxrerexActivity
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.mocatec.pisto.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The digital-identity web flow, run by the SDK's activity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DigitalIdentityWebFlowTest {

    private val session = BackendSession()

    @After
    fun close() = session.close()

    /** Waits for the page, presses its button, and follows where the page goes as the WebView would. */
    private fun press(activity: IxrerexActivity, button: String) {
        val webView = activity.findViewById<WebView>(R.id.web_view)
        // Waiting for THIRD_PARTY_VERIFICATION lets the same helper press again after a retry,
        // when the page is shown anew.
        waitFor { viewModel(activity).scanStep.value == IxrerexScanStep.THIRD_PARTY_VERIFICATION }
        val redirect = WebPageUser.press(shadowOf(webView).lastLoadDataWithBaseURL.data, button)
        // True means the client took over the redirect instead of letting the WebView load it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(redirect)))
    }

    /**
     * First is the EXTRA_RESULT map and second the EXTRA_ERROR map; either is null when its extra
     * is absent.
     */
    private fun answer(activity: IxrerexActivity): Pair<Map<*, *>?, Map<*, *>?> {
        waitFor { activity.isFinishing }
        val data = shadowOf(activity).resultIntent
        @Suppress("DEPRECATION")
        return data.getSerializableExtra(IxrerexActivity.EXTRA_RESULT) as Map<*, *>? to
            data.getSerializableExtra(IxrerexActivity.EXTRA_ERROR) as Map<*, *>?
    }

    private fun retryReason(activity: IxrerexActivity): IxrerexRetryReason {
        waitFor { viewModel(activity).scanStep.value == IxrerexScanStep.RETRY }
        // The retry reason sits in the view model's saved state under currentRetryData; the !!
        // fails the test if it is missing.
        return viewModel(activity).savedStateHandle["currentRetryData"]!!
    }

    @Test
    fun aSharedDocumentEndsTheSessionWithItsOutcome() {
        val activity = session.start(session.create("MASTERCARD"))
        val webView = activity.findViewById<WebView>(R.id.web_view)
        waitFor { shadowOf(webView).lastLoadDataWithBaseURL != null }
        // The base URL carries the session token as jwt, the subtype, locale en-US and darkmode
        // false.
        assertEquals(
            "${session.backend.url}/web/mastercard?jwt=${viewModel(activity).token}&di-subtype=MASTERCARD&locale=en-US&darkmode=false",
            shadowOf(webView).lastLoadDataWithBaseURL.baseUrl
        )
        press(activity, "SUCCESS")
        // A SUCCESS press ends the session with the document type and result and no error map.
        assertEquals(mapOf("documentType" to "MASTERCARD", "result" to "SUCCESS") to null, answer(activity))
    }

    @Test
    fun aCancelledPageAsksForARetryWithCode2AndTheRetryShowsThePageAgain() {
        val activity = session.start(session.create("MASTERCARD"))
        press(activity, "USER_CANCELLATION")
        val reason = retryReason(activity)
        // A cancellation is reported as retry code 2 with its message.
        assertEquals(2 to "The verification was cancelled.", reason.code to reason.message)

        // The retry shows the page again, and a second press completes the session.
        activity.findViewById<View>(R.id.loading_action).performClick()
        press(activity, "SUCCESS")
        assertEquals("SUCCESS", answer(activity).first?.get("result"))
    }

    @Test
    fun anExpiredSessionAsksForARetryWithCode501() {
        // A ttl of 0 plus a 5 ms sleep makes the session expire before the page is pressed, which
        // gives retry code 501.
        val activity = session.start(session.create("MASTERCARD", ttlSeconds = 0))
        Thread.sleep(5)
        press(activity, "SUCCESS")
        assertEquals(501, retryReason(activity).code)
    }

    @Test
    fun backendErrorsEndTheSession() {
        // The backend doesn't know the token: the credential can't be had.
        assertEquals("BACKEND_ERROR", answer(session.start("no-such-token")).second?.get("code"))

        // The backend is gone when the page is left: the outcome call fails in the scan part.
        val activity = session.start(session.create("MASTERCARD"))
        val webView = activity.findViewById<WebView>(R.id.web_view)
        waitFor { shadowOf(webView).lastLoadDataWithBaseURL != null }
        // Closing the backend after the page loads makes the outcome call fail; consume is called
        // directly with the redirect URI and still reports it as handled.
        session.backend.close()
        assertTrue(viewModel(activity).currentScanPart()!!.consume(Uri.parse("pisto://ixrerex-di-redirect")))
        val error = answer(activity).second!!
        assertEquals("BACKEND_ERROR", error["code"])
        // The error message begins with the name of the call that failed.
        assertTrue(error["message"].toString().startsWith("DigitalIdentityOutcomeCall"))
    }
}
