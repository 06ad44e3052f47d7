/*
 * Drives the ID-found screen through a BackendSession. Each test creates a MASTERCARD session
 * whose lookup result names a passport from DEU, starts the SDK activity on it and waits until the
 * fragment container holds IDFoundFragment. The tests then read view texts, click buttons by id
 * and read the map the activity finished with. One session field serves every activity a test
 * starts and is closed after each test. Passing faster adds a fasterVerification block, which
 * turns Continue into Submit and leads through FasterVerificationFragment instead of ending
 * straight away.
 */
package com.ixrerex.defaultui.view

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.ixrerex.backend.BackendSession
import com.ixrerex.backend.BackendSession.Companion.waitFor
import com.ixrerex.defaultui.IxrerexActivity
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.mocatec.pisto.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ID the backend found for the user: its confirmation, and the faster verification with it. */
@RunWith(RobolectricTestRunner::class)
class IdFoundTest {

    /**
     * Shared by every activity a test starts, so the manual-scan part of the first test can start
     * a second activity on the same backend data.
     */
    private val session = BackendSession()

    /**
     * Runs after each test even when an assertion failed, so a session is never left open into the
     * next test.
     */
    @After
    fun close() = session.close()

    private fun start(faster: Boolean): IxrerexActivity {
        // The lookup's documentType and country are what the screen shows as Passport and Germany,
        // and what comes back in the confirmed result map.
        val activity = session.start(session.create("MASTERCARD") {
            put("lookupResult", JSONObject().put("documentType", "PASSPORT").put("country", "DEU")
                .put("legalStatement", JSONObject().put("text", "The ID stays on file.")))
            put("termsOfUse", JSONObject().put("text", "Terms of use").put("url", "https://terms.invalid"))
            put("brandingEnabled", true)
            // Added only for the faster path; its legal statement replaces the lookup's statement
            // on the next screen.
            if (faster) put("fasterVerification", JSONObject().put("legalStatement", JSONObject().put("text", "Faster, with consent.")))
        })
        // start returns before the screen is committed; without this wait the findViewById calls
        // could run against an empty container.
        waitFor { screen(activity) is IDFoundFragment }
        return activity
    }

    /**
     * Whichever fragment the container holds now, or null before the first commit.
     */
    private fun screen(activity: IxrerexActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun text(activity: IxrerexActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun click(activity: IxrerexActivity, id: Int) = activity.findViewById<View>(id).performClick()

    /**
     * getSerializableExtra(String) is deprecated on newer API levels; the suppression covers that
     * call only.
     */
    @Suppress("DEPRECATION")
    private fun answer(activity: IxrerexActivity): Map<*, *>? {
        // The result intent is final only once the activity finishes; the nullable cast gives null
        // when no EXTRA_RESULT was set.
        waitFor { activity.isFinishing }
        return shadowOf(activity).resultIntent.getSerializableExtra(IxrerexActivity.EXTRA_RESULT) as Map<*, *>?
    }

    @Test
    fun theIdFoundShowsItsTypeAndCountryAndIsConfirmedEitherWay() {
        val activity = start(faster = false)
        assertEquals(listOf("Passport", "Germany", "The ID stays on file.", "Terms of use", "Continue"),
            listOf(R.id.id_title, R.id.id_subtitle, R.id.legal_statement_text, R.id.termsOfUse, R.id.btn_continue).map { text(activity, it) })
        assertTrue(activity.findViewById<View>(R.id.branding_container).isVisible)
        click(activity, R.id.btn_continue)
        // Confirming ends the session with the looked-up type and country plus result confirmed.
        assertEquals(mapOf("documentType" to "PASSPORT", "country" to "DEU", "result" to "confirmed"), answer(activity))

        // Scanning manually goes on with the credential's documents.
        val manual = start(faster = false)
        click(manual, R.id.btn_scan_id_manually)
        // The manual scan loads a scan part instead of finishing, and its current document comes
        // from the credential.
        waitFor { BackendSession.viewModel(manual).currentScanPart() != null }
        assertEquals("MASTERCARD title", BackendSession.viewModel(manual).savedState.get<IxrerexDigitalDocument>("currentDocument")?.title)
    }

    @Test
    fun withAFasterVerificationTheIdIsSubmittedThere() {
        val activity = start(faster = true)
        assertEquals("Submit", text(activity, R.id.btn_continue))
        click(activity, R.id.btn_continue)
        waitFor { screen(activity) is FasterVerificationFragment }
        assertEquals("Faster, with consent.", text(activity, R.id.legal_statement_text))

        click(activity, R.id.btn_continue)
        // After Submit the button is disabled and the loading view shows its title and message
        // until the answer arrives.
        assertFalse(activity.findViewById<View>(R.id.btn_continue).isEnabled)
        assertTrue(activity.findViewById<View>(R.id.loading_view).isVisible)
        assertEquals("This will take a moment" to "Working on it…", text(activity, R.id.loading_title) to text(activity, R.id.loading_messages))
        // The faster path answers success and carries no country, unlike the confirmed result.
        assertEquals(mapOf("documentType" to "PASSPORT", "result" to "success"), answer(activity))
    }

    @Test
    fun scanningManuallyInsteadOfTheFasterVerificationGoesOnWithTheDocuments() {
        val activity = start(faster = true)
        click(activity, R.id.btn_continue)
        waitFor { screen(activity) is FasterVerificationFragment }
        click(activity, R.id.btn_scan_id_manually)
        waitFor { BackendSession.viewModel(activity).currentScanPart() != null }
        // The activity is still running, so choosing the manual scan here continues the session
        // instead of ending it.
        assertFalse(activity.isFinishing)
    }
}
