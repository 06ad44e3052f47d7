package com.ixrerex.commons.camera

import android.content.Context
import android.view.View
import com.ixrerex.commons.camera.renderer.opengl.ShaderProvider
import com.ixrerex.commons.utils.DeviceRotationManager
import com.ixrerex.sdk.enums.IxrerexCameraFacing

/** A camera of the SDK, loaded as a plug-in: it shows the preview and hands its frames to a [CameraCallbackInterface]. */
interface CameraManagerInterface {
    val isFrontFacing: Boolean
    val focusing: Boolean
    val cameraSettings: CameraSettings
    val frameMetadata: Frame.Metadata
    val previewSize: Size
    val cameraCapabilities: CameraCapabilities
    val isExposureAndWhiteBalanceLocked: Boolean
    val isFlashOn: Boolean
    var collectCameraConnection: Boolean
    var isPausePreview: Boolean

    fun setup(context: Context, config: CameraManagerConfig, cameraCallback: CameraCallbackInterface)
    fun setupUiViews(context: Context, addView: (View?) -> Unit)
    fun startPreview()
    fun stopPreview(pause: Boolean)
    fun reinitCamera()
    fun changeCamera()
    fun setCameraFacing(facing: IxrerexCameraFacing)
    fun captureImage()
    fun setFlash(turnFlashOn: Boolean)
    fun requestFocus(x: Int, y: Int)
    fun requestMetering(meteringConfig: MeteringConfig)
    fun adjustCaptureSettings(settings: CaptureSettings)
    fun setExposureAndWhiteBalanceLock(lock: Boolean)
    fun enableShader(enable: Boolean, onEnable: (shaderEnabled: Boolean) -> Unit, onRender: (hasGL: Boolean) -> Unit)
    fun setShader(shaderProvider: ShaderProvider)
    fun fillImageData(imageData: ImageData)
    fun destroy()
}

/** What a camera tells its user. */
interface CameraCallbackInterface {
    /** The preview runs, with these settings. */
    fun onPreviewAvailable(cameraSettings: CameraSettings)

    /** An analysed preview frame (NV21). */
    fun onPreviewFrame(frame: Frame)

    /** A still capture (JPEG), or null where it failed. */
    fun onCaptureFrame(frame: Frame?)

    /** This camera can't run: the older camera is to be used. */
    fun onCameraFallback()
}

/** How a camera is set up. */
class CameraManagerConfig(
    val rotationManager: DeviceRotationManager? = null,
    val enableFlashOnStart: Boolean = false,
    val resolutionConfig: ResolutionConfigInterface = ResolutionConfig(),
    val shouldUseShader: Boolean = false,
    val prepareCapture: Boolean = false,
    val requestedCameraFacing: IxrerexCameraFacing = IxrerexCameraFacing.BACK,
)

/** The size a stream of frames is asked for. */
class ResolutionFilter(override val targetSize: Size) : ResolutionFilterInterface {
    override val hasTargetSize = false

    override fun filter(sizes: List<Size>, ratio: Double) = sizes
}

/** Chooses, from the sizes a camera offers, those to ask for, best first. */
interface ResolutionFilterInterface {
    val targetSize: Size
    val hasTargetSize: Boolean

    fun filter(sizes: List<Size>, ratio: Double): List<Size>
}

/** The sizes asked for the analysed frames and the still captures. */
interface ResolutionConfigInterface {
    val analysisFilter: ResolutionFilter
    val captureFilter: ResolutionFilterInterface
}

class ResolutionConfig(
    override val analysisFilter: ResolutionFilter = ResolutionFilter(Size(1280, 720)),
    override val captureFilter: ResolutionFilterInterface = ResolutionFilter(Size(3840, 2160)),
) : ResolutionConfigInterface

/** What the camera bound last offers. */
interface CameraCapabilities {
    val hasFlash: Boolean
}

/** The sizes of the running preview: the view's surface, the frames, and the frames scaled to cover the surface. */
class CameraSettings {
    var surface: Size = EMPTY_SIZE
    var preview: Size = EMPTY_SIZE
    var scaledPreview: Size = EMPTY_SIZE
    var isFrontFacing = false
    var sensorRotation = 0
    var capabilities: CameraCapabilities? = null
}

/** Which camera took an image, and how the screen was turned. */
open class ImageData : com.ixrerex.core.data.scan.FileData() {
    enum class CameraPosition { FRONT, BACK }

    var cameraPosition: CameraPosition? = null
    var orientationMode: Int? = null
}

enum class ExposureLevel { DEFAULT, OVER_EXPOSED, UNDER_EXPOSED, AUTO }

enum class WhiteBalance { AUTO, DEFAULT, RED, RED_GREEN, GREEN, GREEN_BLUE, BLUE, BLUE_RED }

enum class LensDistance { NEAR, DEFAULT, FAR, MANUAL, AUTO }
