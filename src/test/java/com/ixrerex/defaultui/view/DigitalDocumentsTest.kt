/*
 * Exercises the default UI's digital documents against the session's backend: the list sheet, the
 * trust-check help screen and the PDF upload flow, plus the row adapter and the logo cache on
 * their own. The screen tests create a session offering the given document types and start the
 * activity. They then wait with waitFor until the expected fragment sits in fragment_container,
 * and read state through the activity's view model. Files is the content provider the upload test
 * registers, so that picked content URIs open files written into the cache dir.
 */
package com.ixrerex.defaultui.view

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.ContextThemeWrapper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.ixrerex.backend.BackendSession
import com.ixrerex.backend.BackendSession.Companion.viewModel
import com.ixrerex.backend.BackendSession.Companion.waitFor
import com.ixrerex.defaultui.IxrerexActivity
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.document.IxrerexDigitalDocumentType
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.mocatec.pisto.R
import id.trinsic.android.ui.InvokeActivity
import ixrerex.dui.BitmapCache
import ixrerex.dui.DocumentAdapter
import ixrerex.dui.DocumentViewHolder
import ixrerex.dui.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The digital documents of the default UI: the list, the trust-check help and the file upload. */
@RunWith(RobolectricTestRunner::class)
class DigitalDocumentsTest {

    private val session = BackendSession()

    @After
    fun close() = session.close()

    /**
     * The fragment currently shown in the activity's container, which the screen tests poll to
     * know where the flow has got to.
     */
    private fun screen(activity: IxrerexActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun text(activity: IxrerexActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun theListShowsEachDocumentTypesRowAndAPickReachesItsScreen() {
        val activity = session.start(session.create("MASTERCARD", "DIGITAL_DRIVING_LICENSE_PDF", "EIDAS", "TRUST_CHECK"))
        waitFor { activity.supportFragmentManager.findFragmentByTag("documents") != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("documents") as DialogFragment
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.documents)
        // RecyclerView creates no view holders until it is measured and laid out; an AT_MOST
        // height of 4000 leaves room for all four rows, so each position below has a holder.
        list.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.AT_MOST))
        list.layout(0, 0, 1000, 4000)
        val rows = (0 until 4).map { list.findViewHolderForAdapterPosition(it) as DocumentViewHolder }
        // Rows follow the order the types were given to create; the trust-check row has an empty
        // description, and its description view is hidden.
        assertEquals(
            listOf(
                "MASTERCARD title" to "Digital identity",
                "Digital driver's license (CNH)" to "Digital identity",
                "European digital identity" to "Log in with your eID",
                "TRUST_CHECK title" to "",
            ),
            rows.map { it.nameView.text.toString() to it.descView.text.toString() }
        )
        assertEquals(listOf(true, true, true, false), rows.map { it.descView.isVisible })

        // Picking the fourth row stores that document as currentDocument and opens the trust-check
        // help, whose title names it and which shows three steps.
        rows[3].itemView.performClick()
        waitFor { screen(activity) is TrustCheckHelpFragment }
        assertEquals("TRUST_CHECK title", viewModel(activity).savedState.get<IxrerexDigitalDocument>("currentDocument")?.title)
        assertEquals("Continue with TRUST_CHECK title", text(activity, R.id.trust_check_title))
        assertEquals(3, activity.findViewById<ViewGroup>(R.id.steps_container).childCount)
    }

    @Test
    fun aRowIsBoundWhateverRowItWasAndAClickWithNoPositionPicksNothing() {
        val picked = mutableListOf<Any?>()
        val documents = listOf(
            IxrerexDigitalDocument(IxrerexDigitalDocumentType.TRUST_CHECK, "Bank", null, null),
            IxrerexDigitalDocument(IxrerexDigitalDocumentType.MASTERCARD, "Card", null, null),
        )
        val adapter = DocumentAdapter(documents, ImageLoader(1), null) { picked += it }
        val holder = adapter.onCreateViewHolder(FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Ixrerex)), 0)
        // The new holder has never been bound or attached, so it has no adapter position and the
        // click must pick nothing.
        holder.itemView.performClick()
        assertEquals(emptyList<Any?>(), picked)

        // Binding the same holder to each row in turn shows that visibility is set both ways: row
        // 0's missing description hides the view and row 1 shows it again, so a reused holder
        // carries nothing over.
        adapter.onBindViewHolder(holder, 0)
        assertFalse(holder.descView.isVisible)
        adapter.onBindViewHolder(holder, 1)
        assertTrue(holder.descView.isVisible)
    }

    @Test
    fun aLogoDownloadLandsInTheCache() = runBlocking {
        val cache = BitmapCache(CoroutineScope(Dispatchers.IO))
        val url = "${session.backend.url}/logos/bank.png"
        // The first get downloads the logo; once it is awaited, the bitmap is in bitmaps under its
        // URL, no download is pending, and a second get returns the same instance.
        val logo = cache.get(url, ImageLoader(1)).await()
        assertNotNull(logo)
        assertSame(logo, cache.bitmaps[url])
        assertTrue(cache.downloads.isEmpty())
        assertSame(logo, cache.get(url, ImageLoader(1)).await())

        // A failed download leaves nothing behind.
        assertNull(cache.get("${session.backend.url}/none.png", ImageLoader(1)).await())
        assertEquals(setOf(url), cache.bitmaps.keys)
        assertTrue(cache.downloads.isEmpty())
    }

    @Test
    fun trustCheckHelpStartsTheScanPartAndShowsLoadingOnProcessingAndTheErrorOnRetry() {
        // With only TRUST_CHECK offered, the flow goes straight to the help screen without the
        // list.
        val activity = session.start(session.create("TRUST_CHECK"))
        waitFor { screen(activity) is TrustCheckHelpFragment }
        val loading = activity.findViewById<View>(R.id.loading_view)
        assertFalse(loading.isVisible)

        activity.findViewById<View>(R.id.btn_continue).performClick()
        // Continue is disabled as soon as it is tapped, and the next activity started is
        // InvokeActivity.
        assertFalse(activity.findViewById<View>(R.id.btn_continue).isEnabled)
        waitFor { shadowOf(activity).nextStartedActivity?.component?.className == InvokeActivity::class.java.name }

        // Scan steps are fed straight to the view model: PROCESSING shows the loading view, and
        // RETRY with code 502 turns it into the error, whose action button finishes the activity.
        viewModel(activity).onScanStep(IxrerexScanStep.PROCESSING, null)
        assertTrue(loading.isVisible)
        assertEquals("This will take a moment", text(activity, R.id.loading_title))

        viewModel(activity).onScanStep(IxrerexScanStep.RETRY, IxrerexRetryReason(502, "no"))
        assertEquals("Something went wrong", text(activity, R.id.loading_title))
        assertEquals("Use another ID", text(activity, R.id.loading_action))
        activity.findViewById<View>(R.id.loading_action).performClick()
        assertTrue(activity.isFinishing)
    }

    /** The files the picker offers: those in the app's cache, by name. */
    class Files : ContentProvider() {
        override fun onCreate() = true
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(context!!.cacheDir, uri.lastPathSegment!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        override fun getType(uri: Uri) = "application/pdf"
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun aCancelledPickShowsTheLayoutAgainAndAPickedFileEndsTheSessionOrItsRetryShowsTheUploadAgain() {
        // Registers Files under the authority used in the content URIs that pick returns.
        Robolectric.setupContentProvider(Files::class.java, "pisto.test.files")
        val activity = session.start(session.create("DIGITAL_DRIVING_LICENSE_PDF"))
        waitFor { screen(activity) is DigitalIdentitySelectionFragment }
        val layout = activity.findViewById<View>(R.id.upload_digital_identity_layout)
        val upload = activity.findViewById<View>(R.id.did_file_container)
        assertTrue(activity.findViewById<View>(R.id.did_help_image_container).isVisible)

        upload.performClick()
        // The upload layout hides while the picker is open and comes back when the pick is
        // cancelled.
        assertEquals(View.INVISIBLE, layout.visibility)
        val cancelled = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, cancelled.action)
        assertEquals(listOf("application/pdf"), cancelled.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)?.toList())
        shadowOf(activity).receiveResult(cancelled, Activity.RESULT_CANCELED, null)
        assertEquals(View.VISIBLE, layout.visibility)

        // No picker to open: the layout stays, with the error.
        shadowOf(activity.application).checkActivities(true)
        upload.performClick()
        assertEquals(View.VISIBLE, layout.visibility)
        assertEquals("The file could not be read. Please try another one.", text(activity, R.id.tv_description_selection))
        shadowOf(activity.application).checkActivities(false)

        // A file that isn't a PDF fails at the backend: the retry is a new pick on the upload screen.
        val pick = { name: String, content: String ->
            File(activity.cacheDir, name).writeText(content)
            upload.performClick()
            val picked = shadowOf(activity).nextStartedActivityForResult.intent
            shadowOf(activity).receiveResult(picked, Activity.RESULT_OK, Intent().setData(Uri.parse("content://pisto.test.files/$name")))
        }
        pick("license.txt", "plain text")
        // The stored path is the display name Files reports, not a full file path.
        assertEquals("license.txt", viewModel(activity).savedStateHandle.get<String>("selectedFilePath"))
        // The backend turns the plain-text file down with 502, and the flow returns to the upload
        // screen with the loading view hidden.
        waitFor { viewModel(activity).scanStep.value == IxrerexScanStep.RETRY }
        assertEquals(502, viewModel(activity).savedStateHandle.get<IxrerexRetryReason>("currentRetryData")!!.code)
        assertEquals(View.VISIBLE, layout.visibility)
        assertFalse(activity.findViewById<View>(R.id.loading_view).isVisible)

        pick("license.pdf", "%PDF-1.4")
        // A file that begins with a PDF header is accepted, and the activity finishes with the
        // document type and SUCCESS in its result.
        waitFor { activity.isFinishing }
        assertEquals(mapOf("documentType" to "DIGITAL_DRIVING_LICENSE_PDF", "result" to "SUCCESS"),
            shadowOf(activity).resultIntent.getSerializableExtra(IxrerexActivity.EXTRA_RESULT))
    }
}
