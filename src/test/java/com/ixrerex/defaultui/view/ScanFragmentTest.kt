/*
 * Commits a fresh ScanFragment into an activity launched for a MASTERCARD session. It checks that
 * the fragment's camera is a CameraXManager and that served frames reach its frame LiveData.
 * Pausing the activity must pause the preview so no camera takes frames until the activity
 * resumes.
 */
package com.ixrerex.defaultui.view

import com.ixrerex.backend.BackendSession
import com.ixrerex.backend.BackendSession.Companion.waitFor
import com.ixrerex.camerax.CameraXManager
import com.ixrerex.commons.camera.Frame
import com.mocatec.pisto.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CameraDevices

/** The scan screen hosts the camera plug-in that the session's controller loads, and takes its frames. */
@RunWith(RobolectricTestRunner::class)
class ScanFragmentTest {

    @Test
    fun hostsTheCamera(): Unit = BackendSession().use { session ->
        CameraDevices.reset()
        val launched = session.launch(session.create("MASTERCARD"))
        val scan = ScanFragment()
        launched.get().supportFragmentManager.beginTransaction().replace(R.id.fragment_container, scan).commitNow()
        assertTrue(scan.camera is CameraXManager)
        val frames = mutableListOf<Frame>()
        // observeForever has no lifecycle owner, so it keeps collecting while the activity is
        // paused.
        scan.frame.observeForever { frames += it }
        waitFor { scan.camera!!.cameraSettings.preview.isEmpty().not() }
        // serveFrame returns how many cameras took the frame: 1 while running, 0 while paused.
        assertEquals(1, CameraDevices.serveFrame())
        waitFor { frames.isNotEmpty() }

        launched.pause()
        assertTrue(scan.camera!!.isPausePreview)
        assertEquals(0, CameraDevices.serveFrame())
        launched.resume()
        // Serving is retried until a camera takes a frame again after resume, instead of expecting
        // one at once.
        waitFor { CameraDevices.serveFrame() == 1 }
        waitFor { frames.size >= 2 }
    }
}
