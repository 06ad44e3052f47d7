/*
 * Exercises the face liveness flow end to end, and the prompt texts of LivenessPositionAnimator.
 * The first two tests create a session whose only part is FACE and start the SDK. The first waits
 * for LivenessScanFragment to have a camera preview, then pushes one fixed bitmap through
 * CameraDevices as frames, idling the main looper between them so posted UI work runs. It reads
 * the result map from the finished activity's result intent. The third test needs no activity: it
 * gives the animator a plain TextView as its prompt and checks the text each positioning or
 * capture state writes.
 */
package com.ixrerex.defaultui.view

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.ixrerex.backend.BackendSession
import com.ixrerex.backend.BackendSession.Companion.viewModel
import com.ixrerex.backend.BackendSession.Companion.waitFor
import com.ixrerex.liveness.LivenessUX
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.defaultui.IxrerexActivity
import com.mocatec.pisto.R
import ixrerex.dui.CaptureInitial
import ixrerex.dui.CaptureStates
import ixrerex.dui.KeepCentered
import ixrerex.dui.KeepStill
import ixrerex.dui.KeepUpright
import ixrerex.dui.LivenessPositionAnimator
import ixrerex.dui.MoveAway
import ixrerex.dui.NoTarget
import ixrerex.dui.SuccessAnotherScan
import ixrerex.dui.TiltDown
import ixrerex.dui.TiltLeft
import ixrerex.dui.TiltRight
import ixrerex.dui.TiltUp
import ixrerex.dui.TooFar
import ixrerex.liveness.LivenessResolutionFilter
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.CameraDevices
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LivenessScanFragmentTest {
    @Test
    fun faceCredentialPartRunsLivenessOnTheFrontCameraToTheResult() = BackendSession().use { session ->
        val sdk = session.start(session.create { put("parts", JSONArray().put("FACE")) })
        val screen = { sdk.supportFragmentManager.findFragmentById(R.id.fragment_container) as? LivenessScanFragment }
        // A non-empty preview list means the camera is bound, so frames served after this wait
        // have a camera to reach.
        waitFor { screen()?.camera?.cameraSettings?.preview?.isEmpty() == false }
        assertTrue(screen()!!.camera!!.isFrontFacing)
        // A face part uses the front camera and the liveness resolution filter for captures.
        assertTrue(screen()!!.resolutionConfig.captureFilter is LivenessResolutionFilter)
        assertEquals("Place your face in the frame", screen()!!.prompt.text)
        // Every served frame is this single-colour 64 by 48 bitmap; one frame moves the prompt
        // from the initial text to Hold still.
        CameraDevices.picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(224, 172, 140)) }
        CameraDevices.serveFrame()
        waitFor { screen()?.prompt?.text == "Hold still" }
        // Up to 20 more frames, about 100 ms apart, each followed by running the main looper's due
        // tasks; serving stops once the activity is finishing.
        repeat(20) {
            if (!sdk.isFinishing) CameraDevices.serveFrame()
            Thread.sleep(100)
            ShadowLooper.idleMainLooper()
        }
        waitFor { sdk.isFinishing }
        @Suppress("UNCHECKED_CAST")
        val result = shadowOf(sdk).resultIntent.getSerializableExtra(IxrerexActivity.EXTRA_RESULT) as Map<String, Any?>
        val images = result["images"] as List<*>
        assertEquals("FACE", result["credentialPart"])
        // Three images are captured, and bestSelfie equals the second one (index 1); blob is a
        // file path that must exist on disk.
        assertEquals(3, images.size)
        assertEquals(images[1], result["bestSelfie"])
        assertTrue(File(result["blob"] as String).exists())
    }

    @Test
    fun engineErrorAsksForARetryThatStartsANewEngine() = BackendSession().use { session ->
        LivenessUX.failNext = IllegalStateException("no face model")
        val sdk = session.start(session.create { put("parts", JSONArray().put("FACE")) })
        val step = { viewModel(sdk).scanStep.value }
        waitFor { step() == IxrerexScanStep.RETRY }
        assertEquals(sdk.getString(R.string.ixrerex_di_retry_unknown), sdk.findViewById<TextView>(R.id.loading_title).text)
        // The retry button sets the step back to STARTED at once and hides the loading view; after
        // idling the looper the step is still STARTED, so the new engine did not fail again.
        sdk.findViewById<View>(R.id.loading_action).performClick()
        assertEquals(IxrerexScanStep.STARTED, step())
        assertFalse(sdk.findViewById<View>(R.id.loading_view).isShown)
        ShadowLooper.idleMainLooper()
        assertEquals(IxrerexScanStep.STARTED, step())
    }

    @Test
    fun eachPositioningShowsItsPrompt() {
        val context = RuntimeEnvironment.getApplication()
        val animator = LivenessPositionAnimator().apply { prompt = TextView(context) }
        fun shown() = animator.prompt!!.text.toString()
        // The positioning's toString is the assertion message, so a mismatch names the positioning
        // that failed.
        mapOf(
            NoTarget to R.string.ixrerex_liveness_prompt_no_target, KeepCentered to R.string.ixrerex_liveness_prompt_keep_centered,
            KeepStill to R.string.ixrerex_liveness_prompt_keep_still, KeepUpright to R.string.ixrerex_liveness_prompt_keep_upright,
            TiltUp to R.string.ixrerex_liveness_prompt_tilt_up, TiltDown to R.string.ixrerex_liveness_prompt_tilt_down,
            TiltLeft to R.string.ixrerex_liveness_prompt_tilt_left, TiltRight to R.string.ixrerex_liveness_prompt_tilt_right,
            MoveAway to R.string.ixrerex_liveness_prompt_move_away, TooFar to R.string.ixrerex_liveness_prompt_too_far,
            SuccessAnotherScan to R.string.ixrerex_liveness_prompt_success_another_scan,
        ).forEach { (positioning, text) ->
            animator.onPositioning(positioning)
            assertEquals(positioning.toString(), context.getString(text), shown())
        }
        // Entries are applied in map order; after the last one, SuccessAnotherScan,
        // previousPositioning holds TooFar, the entry applied just before it.
        assertEquals(TooFar, animator.previousPositioning)
        animator.onCaptureState(CaptureInitial())
        assertEquals(context.getString(R.string.ixrerex_identity_scan_prompt_initial), shown())
        animator.onCaptureState(CaptureStates.SUCCESS)
        assertEquals(context.getString(R.string.ixrerex_id_scan_prompt_capture_success), shown())
        // A plain CaptureState has no text of its own in this test; only a non-empty prompt is
        // required.
        animator.onCaptureState(ixrerex.dui.CaptureState())
        assertNotEquals("", shown())
    }
}
