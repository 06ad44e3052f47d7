package com.ixrerex.defaultui.view

import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import com.ixrerex.commons.camera.CameraCallbackInterface
import com.ixrerex.commons.camera.CameraManagerInterface
import ixrerex.dui.IxrerexViewModel

/**
 * A screen that shows the camera the session's controller loads (through [CameraManagerInterface]): the camera
 * pauses while the screen is paused and is torn down with the view.
 */
abstract class CameraFragment : BaseFragment(), CameraCallbackInterface {

    protected val ixrerexViewModel: IxrerexViewModel by activityViewModels()

    var camera: CameraManagerInterface? = null
        private set

    /** A new root holding the loaded camera's views; the screen adds its own above them. */
    protected fun cameraLayout(context: Context) = FrameLayout(context).also { root ->
        camera = ixrerexViewModel.controller.loadCameraManager()
        camera?.setupUiViews(context) { view -> view?.let { root.addView(it) } }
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
}
