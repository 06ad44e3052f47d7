/*
 * Runs the trust check and eIDAS flows end to end on Robolectric. session.create gives a session
 * of the named type, and session.start or session.launch opens it in IxrerexActivity. WebPageUser
 * presses a decision on the page the user would see, and the test reads how the activity ends: a
 * result map on success, or the RETRY step with a saved retry reason otherwise. For eIDAS, a
 * CustomTabsBrowser is installed as the tab's browser. The activity is stopped while the tab is up
 * and brought back either by the app link or after the tab closes.
 */
package ixrerex.digitalidentity

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import browser.CustomTabsBrowser
import com.ixrerex.backend.BackendSession
import com.ixrerex.backend.BackendSession.Companion.BROWSER
import com.ixrerex.backend.BackendSession.Companion.installBrowser
import com.ixrerex.backend.BackendSession.Companion.request
import com.ixrerex.backend.BackendSession.Companion.viewModel
import com.ixrerex.backend.BackendSession.Companion.waitFor
import com.ixrerex.backend.WebPageUser
import com.ixrerex.defaultui.IxrerexActivity
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.mocatec.pisto.R
import id.trinsic.android.ui.InvokeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Locale

/** The trust check (through the provider's app) and eIDAS (in a Custom Tab), against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyFlowsTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own session and browser,
     * and close() releases the session after each one.
     */
    private val session = BackendSession()
    private val browser = CustomTabsBrowser()

    @After
    fun close() = session.close()

    /**
     * The result extra is tried first, then the error extra, and either one is cast to a map, so
     * success and failure compare with plain maps; with neither present, the cast throws.
     */
    private fun answer(activity: IxrerexActivity): Map<*, *> {
        waitFor { activity.isFinishing }
        @Suppress("DEPRECATION")
        return shadowOf(activity).resultIntent.run { getSerializableExtra(IxrerexActivity.EXTRA_RESULT) ?: getSerializableExtra(IxrerexActivity.EXTRA_ERROR) } as Map<*, *>
    }

    /**
     * The reason is read from the view model's saved state under "currentRetryData" once the step
     * is RETRY; the !! fails the test if no reason was saved.
     */
    private fun retryCode(activity: IxrerexActivity): Int {
        waitFor { viewModel(activity).scanStep.value == IxrerexScanStep.RETRY }
        return viewModel(activity).savedStateHandle.get<IxrerexRetryReason>("currentRetryData")!!.code
    }

    /** Continues from the trust-check help; the user decides on the provider's page in its app. */
    private fun trustCheck(decision: String): IxrerexActivity {
        val activity = session.start(session.create("TRUST_CHECK"))
        // The help fragment must be in the container before its continue button exists to be
        // clicked.
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) != null }
        activity.findViewById<android.view.View>(R.id.btn_continue).performClick()
        var invoke: Intent? = null
        // The intent is captured inside the condition because Robolectric hands out each started
        // intent only once through nextStartedActivity.
        waitFor { shadowOf(activity).nextStartedActivity?.also { invoke = it } != null }
        assertEquals(InvokeActivity::class.java.name, invoke!!.component?.className)
        // The provider's activity is built from that same intent, and the first child of its
        // content view is taken as the WebView.
        val provider = Robolectric.buildActivity(InvokeActivity::class.java, invoke).setup().get()
        val page = provider.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        // The decision is pressed on the URL the WebView last loaded. The provider's WebViewClient
        // must take the redirect over (return true) and finish, which hands control back to the
        // host.
        val redirect = WebPageUser.press(WebPageUser.open(shadowOf(page).lastLoadedUrl), decision)
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, request(redirect)))
        assertTrue(provider.isFinishing)
        return activity
    }

    @Test
    fun aTrustCheckFinishesOnSuccessAndRetriesWith502Otherwise() {
        // A cancellation in the provider's app is expected as code 502, which ErrorMessages shows
        // as a failed provider verification, not as 2, the cancelled text eIDAS gets.
        assertEquals(mapOf("documentType" to "TRUST_CHECK", "result" to "success"), answer(trustCheck("SUCCESS")))
        assertEquals(502, retryCode(trustCheck("USER_CANCELLATION")))
    }

    /** Starts an eIDAS session, which opens the service in the browser's Custom Tab; gives the tab's intent. */
    private fun eidas(): Pair<ActivityController<IxrerexActivity>, Intent> {
        // installBrowser comes before launch; with no browser installed, the session ends in
        // BACKEND_ERROR, as the last test shows.
        installBrowser(browser)
        val controller = session.launch(session.create("EIDAS"))
        var tab: Intent? = null
        // The same one-shot capture as in trustCheck; the tab's intent must target the installed
        // browser's package.
        waitFor { shadowOf(controller.get()).nextStartedActivity?.also { tab = it } != null }
        assertEquals(BROWSER, tab!!.`package`)
        // The tab covers the app.
        controller.pause().stop()
        return controller to tab!!
    }

    /** The user decides in the tab; the service sends them back through the app's eidas link. */
    private fun decide(controller: ActivityController<IxrerexActivity>, tab: Intent, decision: String) {
        val link = WebPageUser.press(WebPageUser.open(tab.dataString!!), decision)
        // The link comes in as a new ACTION_VIEW intent, then the stopped activity goes through
        // restart, start and resume, the order Android uses to bring it back to the front.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link))).restart().start().resume()
    }

    @Test
    fun theEidasLinkFinishesOnSuccessEvenInTurkishAndRetriesOnErrors() {
        val defaultLocale = Locale.getDefault()
        Locale.setDefault(Locale.forLanguageTag("tr"))
        try {
            val (controller, tab) = eidas()
            decide(controller, tab, "SUCCESS")
            assertEquals(mapOf("documentType" to "EIDAS", "result" to "success"), answer(controller.get()))
        } finally {
            Locale.setDefault(defaultLocale)
        }

        // Each eidas() call opens a fresh session and activity with the same browser; a
        // cancellation is expected as code 2 and a provider verification error as 502.
        val (cancelled, cancelledTab) = eidas()
        decide(cancelled, cancelledTab, "USER_CANCELLATION")
        assertEquals(2, retryCode(cancelled.get()))

        val (failed, failedTab) = eidas()
        decide(failed, failedTab, "THIRD_PARTY_VERIFICATION_ERROR")
        assertEquals(502, retryCode(failed.get()))
    }

    @Test
    fun closingTheTabWhileWaitingAsksForARetryWith2() {
        val (controller, _) = eidas()
        // Event 6 goes to every session callback the browser holds, as when the user closes the
        // tab; once resumed, the activity is expected to ask for a retry with code 2.
        browser.navigationEvent(6)
        controller.restart().start().resume()
        assertEquals(2, retryCode(controller.get()))
    }

    @Test
    fun withNoBrowserTheSessionEndsInAnError() {
        // No browser is installed here, so the error map's message must name the missing Custom
        // Tabs browser.
        val error = answer(session.start(session.create("EIDAS")))
        assertEquals("BACKEND_ERROR", error["code"])
        assertTrue(error["message"].toString().contains("No Custom Tabs browser"))
    }
}
