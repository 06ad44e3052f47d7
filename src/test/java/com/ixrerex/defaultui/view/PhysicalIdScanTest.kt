/*
 * Runs a physical-ID scan from start to result. The session gets doc-finder settings with the
 * corner and classifier models from DocFinderClientTest, plus a physicalId entry for the FRONT
 * side with uhd set. Once ScanFragment shows, white frames are served until the activity finishes.
 * The result map must carry the classified type and country and a path to a saved image.
 */
package com.ixrerex.defaultui.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.ViewGroup
import com.ixrerex.backend.BackendSession
import com.ixrerex.backend.BackendSession.Companion.waitFor
import com.ixrerex.core.extraction.docfinder.DocFinderClientTest
import com.ixrerex.core.extraction.docfinder.overlay.DocFinderOverlay
import com.ixrerex.defaultui.IxrerexActivity
import com.mocatec.pisto.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.CameraDevices

/** A physical ID in the credential is scanned on the scan screen, and the session ends with its document and image. */
@RunWith(RobolectricTestRunner::class)
class PhysicalIdScanTest {

    @Test
    @Suppress("DEPRECATION")
    fun theCredentialsPhysicalIdIsScannedToItsClassifiedDocumentAndSavedImage(): Unit = BackendSession().use { session ->
        CameraDevices.reset()
        val models = mapOf("docfinderModel" to DocFinderClientTest.CORNERS, "classifierOnDeviceV2" to DocFinderClientTest.CLASSES)
        val activity = session.start(session.create {
            put("settings", session.docFinderSettings(models = models))
            put("physicalId", JSONObject().put("side", "FRONT").put("uhd", true))
        })
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is ScanFragment }
        val root = (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as ScanFragment).view as ViewGroup
        // The overlay is the last child of the fragment's root, so it is drawn above the other
        // children.
        assertTrue(root.getChildAt(root.childCount - 1) is DocFinderOverlay)
        CameraDevices.picture = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // Each round serves a frame, gives background work 50 ms and runs the main looper's tasks;
        // the loop ends only when the activity is finishing.
        waitFor {
            CameraDevices.serveFrame()
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
            activity.isFinishing
        }
        val answer = shadowOf(activity).resultIntent.getSerializableExtra(IxrerexActivity.EXTRA_RESULT) as Map<*, *>
        assertEquals(listOf("ID_CARD", "USA"), listOf(answer["documentType"], answer["country"]))
        // The saved image is 320 pixels high, which is the served 320 by 200 frame's width, so its
        // sides are swapped relative to the frame.
        assertEquals(320, BitmapFactory.decodeFile(answer["image"] as String).height)
    }
}
