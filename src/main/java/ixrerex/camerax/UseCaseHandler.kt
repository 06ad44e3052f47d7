package ixrerex.camerax

import com.ixrerex.commons.camera.ResolutionConfigInterface
import com.ixrerex.commons.camera.Size
import unnamed.CameraLensSelector
import unnamed.ImageAnalysis
import unnamed.ImageCapture
import unnamed.Preview
import unnamed.UseCase

/** A bound use case. */
class UseCaseHolder<T : UseCase>(val useCase: T)

/**
 * Binds the camera's use cases to the camera lifecycle: the preview into the UI's preview view, the analysis of
 * frames (with [ImageAnalysisCaptureCallback] on its session) and, where asked, still capture; the effect where set.
 */
class UseCaseHandler(
    val cameraProvider: CameraProvider,
    private val cameraUi: CameraUi,
    private val effectHandler: CameraXEffectHandler,
    private val lifecycleHandler: LifecycleHandler,
    private val resolutionConfig: ResolutionConfigInterface,
    private val enableFlash: Boolean,
) {
    var imageAnalysis: UseCaseHolder<ImageAnalysis>? = null
    var imageCapture: UseCaseHolder<ImageCapture>? = null
    var preview: UseCaseHolder<Preview>? = null

    /** The bound camera; null where there is no camera provider. The stand-in's streams take the config's sizes, so [aspectRatio] only documents them. */
    fun bindToLifecycle(
        selector: CameraLensSelector,
        captureCallback: ImageAnalysisCaptureCallback,
        prepareCapture: Boolean,
        @Suppress("UNUSED_PARAMETER") aspectRatio: Double,
    ): CaptureController? {
        val provider = (cameraProvider as CameraXProvider).processCameraProvider ?: return null
        val previewUseCase = Preview().apply { surfaceProvider = (cameraUi as CameraXUi).previewView?.get() }
        val analysis = ImageAnalysis(resolutionConfig.analysisFilter.targetSize.toAndroid(), captureCallback)
        val capture = if (prepareCapture) ImageCapture(resolutionConfig.captureFilter.targetSize.toAndroid(), if (enableFlash) 1 else 2) else null
        val camera = provider.bindToLifecycle(
            (lifecycleHandler as CameraLifecycleHandler).lifecycleOwner,
            selector,
            (effectHandler as DefaultCameraXEffectHandler).effect,
            *listOfNotNull(previewUseCase, analysis, capture).toTypedArray()
        )
        preview = UseCaseHolder(previewUseCase)
        imageAnalysis = UseCaseHolder(analysis)
        imageCapture = capture?.let { UseCaseHolder(it) }
        return Camera2ControlImpl(camera)
    }

    private fun Size.toAndroid() = android.util.Size(width, height)
}
