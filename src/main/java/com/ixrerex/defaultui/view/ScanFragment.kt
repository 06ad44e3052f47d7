package com.ixrerex.defaultui.view

import android.content.res.TypedArray
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import com.ixrerex.commons.camera.CameraCallbackInterface
import com.ixrerex.commons.camera.CameraManagerConfig
import com.ixrerex.commons.camera.CameraManagerInterface
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.DeviceRotationManager
import ixrerex.dui.IxrerexViewModel

/**
 * The scan screen: shows the camera that the session's controller loads (through [CameraManagerInterface]) and
 * takes its frames, the latest in [frame]. The camera starts once the screen is laid out, pauses while the screen
 * is paused, and is torn down with the view. Where the credential asks for a physical ID, its part takes the frames.
 */
class ScanFragment : BaseFragment(), CameraCallbackInterface {

    private val ixrerexViewModel: IxrerexViewModel by activityViewModels()

    var camera: CameraManagerInterface? = null
        private set

    /** The latest preview frame. */
    val frame = MutableLiveData<Frame>()

    /** The part that takes the camera's frames and captures, if any. */
    var scanPart: CameraCallbackInterface? = null

    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View {
        val root = FrameLayout(inflater.context)
        camera = ixrerexViewModel.controller.loadCameraManager()
        camera?.setupUiViews(inflater.context) { view -> view?.let { root.addView(it) } }
        // The credential's physical ID is scanned here, its extraction's overlay over the preview.
        camera?.let { ixrerexViewModel.startPhysicalIdScan(it) }?.let { part ->
            scanPart = part
            part.overlay?.let { root.addView(it, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) }
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.doOnLayout {
            camera?.setup(requireContext(), CameraManagerConfig(DeviceRotationManager(requireContext()), prepareCapture = true), this)
        }
    }

    override fun onResume() {
        super.onResume()
        camera?.takeIf { it.isPausePreview }?.startPreview()
    }

    override fun onPause() {
        camera?.stopPreview(true)
        super.onPause()
    }

    override fun onDestroyView() {
        camera?.destroy()
        camera = null
        super.onDestroyView()
    }

    override fun onPreviewAvailable(cameraSettings: CameraSettings) =
        Log.d(TAG, "Preview available: ${cameraSettings.preview} on ${cameraSettings.surface}")

    override fun onPreviewFrame(frame: Frame) {
        this.frame.postValue(frame)
        scanPart?.onPreviewFrame(frame)
    }

    override fun onCaptureFrame(frame: Frame?) {
        Log.d(TAG, "Captured: ${frame?.byteArray?.size} bytes")
        scanPart?.onCaptureFrame(frame)
    }

    override fun onCameraFallback() = Log.w(TAG, "This camera can't run here.")

    companion object {
        private const val TAG = "ScanFragment"

        /** The colour at [index] of [attrs], 0 where it has none. */
        @JvmStatic
        fun k(attrs: TypedArray, index: Int): Any = attrs.getColor(index, 0)
    }
}
