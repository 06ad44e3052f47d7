package com.ixrerex.defaultui.view

import android.content.res.TypedArray
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import androidx.lifecycle.MutableLiveData
import com.ixrerex.commons.camera.CameraCallbackInterface
import com.ixrerex.commons.camera.CameraManagerConfig
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.DeviceRotationManager

/**
 * The scan screen: shows the camera that the session's controller loads (a [CameraFragment]) and takes its frames,
 * the latest in [frame]. The camera starts once the screen is laid out. Where the credential asks for a physical ID,
 * its part takes the frames.
 */
class ScanFragment : CameraFragment() {

    /** The latest preview frame. */
    val frame = MutableLiveData<Frame>()

    /** The part that takes the camera's frames and captures, if any. */
    var scanPart: CameraCallbackInterface? = null

    override fun createLayout(inflater: LayoutInflater, container: ViewGroup?): View {
        val root = cameraLayout(inflater.context)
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
        fun colorAt(attrs: TypedArray, index: Int): Any = attrs.getColor(index, 0)
    }
}
