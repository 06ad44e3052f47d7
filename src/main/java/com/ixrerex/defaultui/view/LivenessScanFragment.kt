/*
 * Builds the liveness screen and drives its camera. createLayout loads the camera through
 * cameraLayout, adds the part's overlay and the prompt above it, and shows the animator's initial
 * state. onViewCreated starts the delayed loading job and sets up the front camera once the view
 * is laid out. The first preview callback cancels that job, then attaches and starts the part on
 * the view's thread. After that, each preview frame goes to the part.
 */
package com.ixrerex.defaultui.view

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import com.ixrerex.commons.camera.CameraManagerConfig
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.ResolutionConfig
import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.utils.DeviceRotationManager
import com.ixrerex.core.extraction.liveness.LivenessOverlay
import com.ixrerex.core.scanpart.LivenessScanPart
import com.ixrerex.sdk.enums.IxrerexCameraFacing
import ixrerex.dui.CaptureInitial
import ixrerex.liveness.LivenessResolutionFilter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The liveness screen: the front camera (its still captures sized by [LivenessResolutionFilter]) feeds the session's
 * [LivenessScanPart], whose overlay shows the prompts in [prompt]. Where the camera is slow to start, the loading
 * state comes up until the part starts.
 */
class LivenessScanFragment : CameraFragment() {

    /**
     * Read anew on each use, so it is null whenever the current part is not a liveness part, and
     * every use below then does nothing.
     */
    private val part get() = ixrerexViewModel.currentScanPart() as? LivenessScanPart

    val resolutionConfig = ResolutionConfig(captureFilter = LivenessResolutionFilter(emptyList<Size>(), 0f, Size(1920, 1080), Size(1280, 720)))

    lateinit var prompt: TextView
        private set

    private var loading: Job? = null
    private var started = false

    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View {
        val root = cameraLayout(inflater.context)
        prompt = TextView(inflater.context)
        part?.overlay?.let { root.addView(it) }
        // Added after the overlay, so the prompt draws above it, at the top centre.
        root.addView(prompt, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
        (part?.overlay as? LivenessOverlay)?.animator?.run {
            // Inside run the bare prompt is the animator's, so this hands the animator the
            // screen's view before the initial capture state is shown.
            prompt = this@LivenessScanFragment.prompt
            onCaptureState(CaptureInitial())
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view's lifecycle, so the job ends with the view if no preview comes first.
        loading = viewLifecycleOwner.lifecycleScope.launch { showDelayedLoadingState() }
        view.doOnLayout {
            // Setup waits for the first layout, and the camera comes from cameraLayout in
            // createLayout; with no camera loaded, nothing is set up.
            val camera = camera ?: return@doOnLayout
            val config = CameraManagerConfig(DeviceRotationManager(requireContext()), resolutionConfig = resolutionConfig, prepareCapture = true, requestedCameraFacing = IxrerexCameraFacing.FRONT)
            camera.setup(requireContext(), config, this)
        }
    }

    /** The camera runs: the part starts on its frames (once). */
    override fun onPreviewAvailable(cameraSettings: CameraSettings) {
        // Cancelled before the view check, so the loading job stops even when the view is gone.
        loading?.cancel()
        val view = view ?: return
        val camera = camera ?: return
        view.post {
            // Repeated preview callbacks post repeatedly, and this flag lets the part be attached
            // and started once per fragment.
            if (started) return@post
            started = true
            part?.run {
                attach(view, camera)
                start()
            }
        }
    }

    override fun onPreviewFrame(frame: Frame) {
        part?.onPreviewFrame(frame)
    }

    /**
     * Captures and camera fallback take no action on this screen.
     */
    override fun onCaptureFrame(frame: Frame?) = Unit

    override fun onCameraFallback() = Unit
}
