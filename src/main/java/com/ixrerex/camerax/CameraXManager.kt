/*
 * Drives a camera session through CameraX behind the shared camera manager interface. It falls
 * back to the Camera1 path when CameraX is unavailable, has no usable lens, fails to bind, or
 * reports an error while opening. setup stores the configuration, builds a UseCaseHandler and a
 * fresh lifecycle owner, then queues initCamera on the single-thread executor. initCamera picks a
 * lens, binds use cases, derives orientation and sizes through initPreview and
 * updateCameraSettings, and starts the preview. Starting and stopping move the lifecycle owner
 * between CREATED and RESUMED, while cameraAccessLock guards camera access and UI callbacks run as
 * coroutines on mainScope.
 */
package com.ixrerex.camerax

import android.content.Context
import android.graphics.ImageFormat
import android.view.View
import androidx.annotation.Keep
import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MetaInfo
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.camera.CameraCallbackInterface
import com.ixrerex.commons.camera.CameraCapabilities
import com.ixrerex.commons.camera.CameraManagerConfig
import com.ixrerex.commons.camera.CameraManagerInterface
import com.ixrerex.commons.camera.CameraSettings
import com.ixrerex.commons.camera.CaptureSettings
import com.ixrerex.commons.camera.EMPTY_SIZE
import com.ixrerex.commons.camera.Frame
import com.ixrerex.commons.camera.ImageData
import com.ixrerex.commons.camera.MeteringConfig
import com.ixrerex.commons.camera.ResolutionConfig
import com.ixrerex.commons.camera.ResolutionConfigInterface
import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.camera.renderer.opengl.ShaderProvider
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.utils.DeviceRotationManager
import com.ixrerex.core.plugins.Plugin
import com.ixrerex.core.util.toIxrerexSize
import com.ixrerex.sdk.enums.IxrerexCameraFacing
import ixrerex.camerax.CameraUiCoroutine as BindCallbacksBlock
import ixrerex.camerax.CameraLifecycleHandler
import ixrerex.camerax.CameraLifecycleOwner
import ixrerex.camerax.CameraProvider
import ixrerex.camerax.CameraUi
import ixrerex.camerax.CaptureController as CameraXCamera
import ixrerex.camerax.Camera2ControlImpl as CameraXCameraImpl
import ixrerex.camerax.CameraXEffect
import ixrerex.camerax.CameraXEffectHandler
import ixrerex.camerax.CameraXProvider
import ixrerex.camerax.CameraXUi
import ixrerex.camerax.DefaultCameraXEffectHandler
import ixrerex.camerax.CameraFallbackCoroutine as FallbackToCamera1Block
import ixrerex.camerax.FrameAnalyzer
import ixrerex.camerax.HighResolutionSupportProperty
import ixrerex.camerax.ImageAnalysisCaptureCallback
import ixrerex.camerax.ImageCaptureListener as ImageCapturedCallback
import ixrerex.camerax.LifecycleHandler
import ixrerex.camerax.PreviewAvailableCoroutine as PreviewCallbacksBlock
import ixrerex.camerax.RequestFocusFunction
import ixrerex.camerax.CameraUiCoroutine as StartPreviewBlock
import ixrerex.camerax.UseCaseHandler
import unnamed.AnalyzerWrapper
import unnamed.ArgumentChecks
import unnamed.AttachedStream
import unnamed.BoundCamera
import unnamed.CameraLensSelector
import unnamed.CameraStateData
import unnamed.CameraStateInfo
import unnamed.CameraStateType
import kotlinx.coroutines.cancelChildren
import unnamed.CoroutineLauncher
import unnamed.CoroutineScopeFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job as LaunchedJob
import unnamed.LensFacingFilter
import unnamed.LifecycleCameraStore
import androidx.lifecycle.Lifecycle.State as LifecycleStage
import androidx.lifecycle.Observer
import unnamed.MainDispatcherProvider
import unnamed.StreamSpecData
import java.lang.ref.WeakReference
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * CameraManager for CameraX.
 */
@Keep
class CameraXManager(
    private val mainScope: CoroutineScope = CoroutineScopeFactory.create(MainDispatcherProvider.dispatcher.immediate),
    private val cameraProvider: CameraProvider = CameraXProvider(),
    private val lifecycleHandler: LifecycleHandler = CameraLifecycleHandler(mainScope),
    @JvmField val cameraUi: CameraUi = CameraXUi(),
    private val executor: Executor = Executors.newSingleThreadExecutor(),
    private val cameraXEffectHandler: CameraXEffectHandler = DefaultCameraXEffectHandler()
) : CameraManagerInterface,
    Plugin {

    /**
     * Passed to UseCaseHandler at setup, and checked after the first bind in initCamera, where
     * flash is switched on only if the camera reports a flash unit.
     */
    private var enableFlashOnStart: Boolean = false
    /**
     * Held weakly so the manager does not keep the caller's context alive; initCamera does nothing
     * once it is cleared or destroy has nulled it.
     */
    private var context: WeakReference<Context>? = null
    /**
     * True only when a front camera was requested and the provider either has one or is not
     * created yet; initCamera and setCameraFacing read it to choose lens 0 or 1.
     */
    override var isFrontFacing: Boolean = false
        private set
    /**
     * Created in setup and nulled in destroy; use-case operations reach it through safe calls, so
     * they do nothing outside that span.
     */
    private var usecaseHandler: UseCaseHandler? = null
    private var currentLensFacing: Int = 0
    /**
     * The currently bound camera, replaced on every bindUseCases and nulled in destroy; readers
     * cast it to CameraXCameraImpl.
     */
    private var camera: CameraXCamera? = null
    override var focusing: Boolean = false
        private set
    override val version: String = "4.19.1 (7)"
    override val cameraSettings = CameraSettings()
    override val frameMetadata = Frame.Metadata()
    /**
     * Resolution of the image analysis stream, refreshed in updateCameraSettings; it stays
     * EMPTY_SIZE until the preview view has a nonzero size.
     */
    override var previewSize: Size = EMPTY_SIZE
        private set
    override var collectCameraConnection = true
    private var rotationManager: DeviceRotationManager? = null
    /**
     * The lambda reads camera under cameraAccessLock when asked, so capabilities follow whichever
     * camera the latest bind produced.
     */
    override val cameraCapabilities: CameraCapabilities = CameraXCapabilities(
        cameraProvider, HighResolutionSupportProperty(this)
    ) { synchronized(cameraAccessLock) { camera } }
    /**
     * Set by stopPreview(true); while true, startPreview rebinds everything instead of only
     * resuming, and requestFocus is ignored.
     */
    override var isPausePreview: Boolean = false
    /**
     * JVM monitors are reentrant, so setCameraFacing can call setFlash and initPreview while
     * already holding this lock.
     */
    private val cameraAccessLock = Any()
    private var resolutionConfig: ResolutionConfigInterface = ResolutionConfig()
    /**
     * When true, bindUseCases replaces the shader effect before each bind.
     */
    private var shouldUseShader: Boolean = false

    /**
     * One instance, so the same observer can be removed from the old camera's state LiveData
     * before it is added to the new one.
     */
    private val stateObserver = Observer<CameraStateInfo> { state -> onStateChanged(this, state) }

    /**
     * Default for the prepareCapture argument of bindUseCases; copied from the config in setup.
     */
    private var prepareCapture = false

    /**
     * Weak, so bindUseCases attaches the frame analyzer only while the callback is still alive.
     */
    @JvmField
    var cameraCallback: WeakReference<CameraCallbackInterface>? = null

    /**
     * Passed to bindToLifecycle; adjustCaptureSettings later asks it for the last capture result.
     */
    @JvmField
    val imageAnalysisCaptureCallback = ImageAnalysisCaptureCallback()

    /**
     * True only when the capture stream resolved exactly to the configured target size; recomputed
     * in updateCameraSettings.
     */
    @JvmField
    var hasHighResolutionSupport: Boolean = false

    /**
     * Rebinds from scratch for one lens: unbind, build a selector, swap the shader effect if
     * enabled, bind, move the state observer, post callbacks and attach the frame analyzer. Any
     * throwable on the binding path is logged and triggers the Camera1 fallback instead of
     * propagating.
     */
    private fun bindUseCases(
        lensFacing: Int,
        withCameraCallbacks: Boolean = true,
        prepareCapture: Boolean = this.prepareCapture
    ) {
        // Unbinding first means only the use cases of this bind stay attached to the provider.
        unbindUseCases()

        val lensFilters = LinkedHashSet<LensFacingFilter>()
        // -1 is rejected up front; the callers pass 0 or 1.
        ArgumentChecks.checkArgument("The specified lens facing is invalid.", lensFacing != -1)
        lensFilters.add(LensFacingFilter(lensFacing))
        val cameraSelector = CameraLensSelector(lensFilters)

        // Recorded before binding, so it holds the requested lens even if binding then fails.
        currentLensFacing = lensFacing
        // The old renderer is released before a new effect is created, so only one renderer is
        // live at a time.
        if (shouldUseShader) {
            val effectHandler = cameraXEffectHandler as DefaultCameraXEffectHandler
            effectHandler.effect?.let {
                it.renderer.release()
                effectHandler.effect = null
            }
            effectHandler.effect = CameraXEffect()
        }

        try {
            // Before setup or after destroy there is no handler, so this is null and camera below
            // becomes null too.
            val boundCamera = usecaseHandler?.bindToLifecycle(
                cameraSelector,
                imageAnalysisCaptureCallback,
                prepareCapture,
                16.0 / 9.0
            )
            // Detaches from the previous camera first; otherwise state changes from both cameras
            // would reach onStateChanged.
            camera?.let {
                (it as CameraXCameraImpl).camera.cameraInfo().stateLiveData().removeObserver(stateObserver)
            }
            if (boundCamera != null) {
                // Observing through the manager's lifecycle owner ties the observer to the same
                // lifecycle that starts and stops the preview.
                val owner = (lifecycleHandler as CameraLifecycleHandler).lifecycleOwner
                (boundCamera as CameraXCameraImpl).camera.cameraInfo().stateLiveData().observe(owner, stateObserver)
            }
            camera = boundCamera

            // The paused-restart path in startPreview passes false because it has already posted
            // its own start block.
            if (withCameraCallbacks) {
                CoroutineLauncher.launch(mainScope, null, null, BindCallbacksBlock(this, null), 3)
            }

            // Attached only when both the callback and an analysis use case exist; the analyzer
            // runs on the single-thread executor.
            cameraCallback?.get()?.let { callback ->
                usecaseHandler?.imageAnalysis?.useCase?.let { analysis ->
                    val analyzer = FrameAnalyzer(this, callback)
                    // Registers the frame analyzer on the image analysis use case
                    synchronized(analysis.analysisLock) {
                        analysis.analyzerBridge?.setAnalyzer(executor, AnalyzerWrapper(25, analyzer))
                        // The state change and notification happen only when no analyzer was set
                        // before; replacing an existing analyzer skips them.
                        if (analysis.analyzer == null) {
                            analysis.state = 1
                            analysis.notifyState()
                        }
                        analysis.analyzerExecutor = executor
                        analysis.analyzer = analyzer
                    }
                }
            }
        } catch (e: Throwable) {
            // Failures here, including the casts above, end in the Camera1 fallback rather than an
            // exception to the caller.
            Log.e(TAG, "Use case binding failed $e")
            fallbackToCamera1()
        }
    }

    // Switches to the Camera1 based implementation.
    private fun fallbackToCamera1(): LaunchedJob =
        CoroutineLauncher.launch(mainScope, null, null, FallbackToCamera1Block(this, null), 3)

    /**
     * Runs on the executor from setup and reinitCamera, or directly from startPreview after a
     * pause. Provider initialization reports availability through a callback. That callback picks
     * a lens, binds, prepares preview metadata and starts the preview unless paused.
     */
    private fun initCamera(withCameraCallbacks: Boolean = true) {
        synchronized(cameraAccessLock) {
            // Without a live context nothing happens, and no fallback is triggered.
            context?.get()?.let { localContext ->
                (cameraProvider as CameraXProvider).initialize(localContext) { isAvailable ->
                    if (!isAvailable) {
                        fallbackToCamera1()
                        return@initialize
                    }
                    // Lens facing: 0 is the front camera, 1 the back camera
                    val lensFacing = if (isFrontFacing &&
                        (cameraProvider as CameraXProvider).processCameraProvider
                            ?.hasCamera(CameraLensSelector.FRONT_CAMERA) == true
                    ) {
                        0
                    } else if ((cameraProvider as CameraXProvider).processCameraProvider
                            ?.hasCamera(CameraLensSelector.BACK_CAMERA) == true
                    ) {
                        1
                    } else if ((cameraProvider as CameraXProvider).processCameraProvider
                            ?.hasCamera(CameraLensSelector.FRONT_CAMERA) == true
                    ) {
                        0
                    } else {
                        // Reached when the provider reports neither a back nor a front camera, or
                        // has no process provider.
                        fallbackToCamera1()
                        return@initialize
                    }
                    // Binding must come first: initPreview reads the bound camera's sensor
                    // rotation and returns early if binding left camera null.
                    bindUseCases(lensFacing, withCameraCallbacks)
                    initPreview(lensFacing, withCameraCallbacks)
                    // The nested startPreview sees isPausePreview false and only moves the
                    // lifecycle to RESUMED.
                    if (!isPausePreview) {
                        startPreview()
                    }
                    // Applied after binding because setFlash acts on the bound camera; without a
                    // flash unit the start-with-flash request is dropped.
                    if (cameraCapabilities.hasFlash && enableFlashOnStart) {
                        setFlash(true)
                    }
                }
            }
        }
    }

    /**
     * Works out how the camera image is rotated against the display. It refreshes the
     * cameraSettings sizes, then stores rotation, format, portrait and realtime flags in
     * frameMetadata.
     */
    private fun initPreview(lensFacing: Int, withCameraCallbacks: Boolean = true) {
        synchronized(cameraAccessLock) {
            val cameraObj = camera ?: return@synchronized
            val sensorRotation: Int = (cameraObj as CameraXCameraImpl).camera.cameraInfo().sensorRotation()

            // Maps display rotation index 0..3 to degrees; any other value, or a missing rotation
            // manager, counts as 0.
            val displayRotation = when (rotationManager?.displayRotation ?: 0) {
                1 -> 90
                2 -> 180
                3 -> 270
                else -> 0
            }
            // Front lens negates the sum, back lens subtracts. Example: front, sensor 270, index 1
            // (90): (360 - 360 % 360) % 360 = 0. Back, sensor 90, index 0: (90 + 360) % 360 = 90.
            val cameraRelativeOrientation: Int = if (lensFacing == 0) {
                (360 - (sensorRotation + displayRotation) % 360) % 360
            } else {
                val sum = sensorRotation - displayRotation
                (sum + 360) % 360
            }

            // 90 or 270 degrees means portrait, so the back example above (90) gives isPortrait
            // true.
            val isPortrait = cameraRelativeOrientation % 180 != 0
            // Sizes are recalculated before the metadata is written, so cameraSettings and
            // frameMetadata describe the same bind.
            updateCameraSettings(
                isPortrait,
                cameraObj.camera.cameraInfo().sensorRotation()
            )

            val current = frameMetadata
            current.orientation = cameraRelativeOrientation
            current.imageFormat = ImageFormat.NV21
            current.isPortrait = isPortrait
            current.isRealtime = cameraObj.isRealtime()
            // Preview callbacks are posted to mainScope instead of being called while the lock is
            // held.
            if (withCameraCallbacks) {
                CoroutineLauncher.launch(mainScope, null, null, PreviewCallbacksBlock(this, null), 3)
            }
        }
    }

    /**
     * Clears the analyzer before unbinding everything from the process provider, then drops the
     * handler's three use-case holders.
     */
    private fun unbindUseCases() {
        val handler = usecaseHandler ?: return
        handler.imageAnalysis?.useCase?.clearAnalyzer()
        (handler.cameraProvider as CameraXProvider).processCameraProvider?.delegate?.unbindAll()
        handler.imageCapture = null
        handler.imageAnalysis = null
        handler.preview = null
    }

    /**
     * Derives preview and scaled sizes from the analysis stream and the preview view. While the
     * view is missing or has zero size, such as before layout, it returns without changing any
     * state.
     */
    private fun updateCameraSettings(isPortrait: Boolean, sensorRotationDegrees: Int) {
        val surfaceSize = (cameraUi as CameraXUi).previewView?.get()?.let {
            Size(it.width, it.height)
        } ?: EMPTY_SIZE
        if (surfaceSize.isEmpty()) {
            return
        }

        // previewSize comes from the analysis stream, the same use case the frame analyzer is
        // attached to.
        usecaseHandler?.imageAnalysis?.useCase?.attachedStreamSpec()?.let { analysisOutput ->
            previewSize = (analysisOutput.spec as StreamSpecData).resolution.toIxrerexSize()
        }

        usecaseHandler?.imageAnalysis?.useCase?.attachedStreamSpec()?.let {
            val resolution = (it.spec as StreamSpecData).resolution
            Log.d(TAG, "ImageAnalysis resolved to: ${resolution.width}x${resolution.height}")
        }

        usecaseHandler?.preview?.useCase?.attachedStreamSpec()?.let {
            val resolution = (it.spec as StreamSpecData).resolution
            Log.d(TAG, "Preview resolved to: ${resolution.width}x${resolution.height}")
        }

        val resolvedCaptureSize: AttachedStream? = usecaseHandler?.imageCapture?.useCase?.attachedStreamSpec()
        resolvedCaptureSize?.let {
            val resolution = (it.spec as StreamSpecData).resolution
            Log.d(TAG, "Capture resolved to: ${resolution.width}x${resolution.height}")
            val targetIxrerexSize = resolution.toIxrerexSize()
            // Any other capture resolution, or no capture use case at all, leaves the flag false.
            hasHighResolutionSupport = resolutionConfig.captureFilter.targetSize
                .isExactly(targetIxrerexSize)
        } ?: run {
            hasHighResolutionSupport = false
        }

        val currentPreviewSize = previewSize
        cameraSettings.run {
            surface = surfaceSize
            // Square sizes are copied unchanged; in portrait, width and height are swapped by
            // flip.
            preview = when {
                currentPreviewSize.ratio == 1.0f -> currentPreviewSize.copy(
                    currentPreviewSize.width,
                    currentPreviewSize.height
                )
                isPortrait -> currentPreviewSize.flip()
                else -> currentPreviewSize.copy()
            }
            // One side of the result always equals the surface's. When the preview ratio is at
            // least the surface ratio, height matches; otherwise width matches. Example: surface
            // 1080x2000 (ratio 0.54), preview ratio 0.5625 gives width (2000 * 0.5625).toInt() =
            // 1125 and height 2000.
            scaledPreview = preview.run {
                val surface = surfaceSize
                when {
                    // A square preview becomes a square with the surface's longer side.
                    ratio == 1.0f -> {
                        if (surface.width > surface.height) {
                            Size(surface.width, surface.width)
                        } else {
                            Size(surface.height, surface.height)
                        }
                    }
                    ratio >= surface.ratio -> {
                        Size((surface.height * ratio).toInt(), surface.height)
                    }
                    else -> {
                        Size(surface.width, (surface.width / ratio).toInt())
                    }
                }
            }
            isFrontFacing = this@CameraXManager.isFrontFacing
            sensorRotation = sensorRotationDegrees
            capabilities = this@CameraXManager.cameraCapabilities
        }

        (cameraXEffectHandler as DefaultCameraXEffectHandler).let {
            val effect = it.effect
            // The renderer learns the new frame size only when a shader effect exists.
            if (effect != null) {
                effect.renderer.setFrameSize(cameraSettings.preview)
            }
        }
    }

    /**
     * Uses the latest capture result seen by the analysis callback as the base for the new
     * settings; does nothing without a bound camera.
     */
    override fun adjustCaptureSettings(settings: CaptureSettings) {
        camera?.let {
            (it as CameraXCameraImpl).adjustCaptureSettings(
                settings, imageAnalysisCaptureCallback.lastCaptureResult()
            )
        }
    }

    /**
     * The capture callback runs on the single-thread executor that also serves analysis and flash.
     */
    override fun captureImage() {
        usecaseHandler?.imageCapture?.useCase?.takePicture(executor, ImageCapturedCallback(this))
    }

    /**
     * Toggles by the stored flag; setCameraFacing may still keep the back camera when the provider
     * has no front one.
     */
    override fun changeCamera() {
        setCameraFacing(
            if (isFrontFacing) {
                IxrerexCameraFacing.BACK
            } else {
                IxrerexCameraFacing.FRONT
            }
        )
    }

    /**
     * Tears down in order: unbind use cases, destroy the lifecycle, release the shader renderer,
     * detach view listeners and references, stop observing the camera, drop the process provider.
     * After this, setup must run again; camera and use-case calls meanwhile find nulls and do
     * nothing.
     */
    override fun destroy() {
        unbindUseCases()
        (lifecycleHandler as CameraLifecycleHandler).lifecycleOwner.moveTo(LifecycleStage.DESTROYED)
        rotationManager = null
        isPausePreview = false
        context?.clear()
        context = null

        (cameraXEffectHandler as DefaultCameraXEffectHandler).let {
            it.effect?.renderer?.release()
            it.effect = null
        }

        (cameraUi as CameraXUi).let {
            it.hidePlaceholder()
            it.previewView?.get()?.let { view ->
                view.setOnClickListener(null)
                view.setOnTouchListener(null)
            }
            it.previewView?.clear()
            it.previewView = null
            it.containerView?.clear()
            it.containerView = null
        }

        camera?.let {
            (it as CameraXCameraImpl).camera.cameraInfo().stateLiveData().removeObserver(stateObserver)
        }
        camera = null
        (cameraProvider as CameraXProvider).let {
            it.processCameraProvider?.delegate?.unbindAll()
            it.processCameraProvider = null
        }
        cameraCallback = null
        usecaseHandler = null
    }

    /**
     * Forwarded to the current effect's renderer; without shader mode, or before the first bind,
     * there is no effect and neither callback is invoked here.
     */
    override fun enableShader(
        enable: Boolean, onEnable: (shaderEnabled: Boolean) -> Unit, onRender: (hasGL: Boolean) -> Unit
    ) {
        (cameraXEffectHandler as DefaultCameraXEffectHandler).effect?.renderer?.enableShader(
            enable, onEnable, onRender
        )
    }

    override fun fillImageData(imageData: ImageData) {
        imageData.cameraPosition =
            if (isFrontFacing) {
                ImageData.CameraPosition.FRONT
            } else {
                ImageData.CameraPosition.BACK
            }
        // Null when no rotation manager was configured.
        imageData.orientationMode = rotationManager?.screenOrientation
    }

    override val isExposureAndWhiteBalanceLocked: Boolean
        get() = synchronized(cameraAccessLock) {
            camera?.let {
                (it as CameraXCameraImpl).isExposureAndWhiteBalanceLocked()
            } ?: false
        }

    override val isFlashOn: Boolean
        get() = synchronized(cameraAccessLock) {
            camera?.let { (it as CameraXCameraImpl).flashOn } ?: false
        }

    override fun reinitCamera() {
        // Full re-initialization on the executor with callbacks, keeping the current facing.
        executor.execute { initCamera() }
    }

    /**
     * Tap focus; skipped while paused or before a surface size is known, because the point is
     * passed along with the surface width and height.
     */
    override fun requestFocus(x: Int, y: Int) {
        if (!isPausePreview) {
            Log.d(TAG, "Focus requested on $x $y!")
            if (!cameraSettings.surface.isEmpty()) {
                val builder = MeteringConfig.Builder()
                builder.point(x, y, cameraSettings.surface.width, cameraSettings.surface.height)
                builder.mode(true)
                val config = builder.build()
                camera?.let {
                    (it as CameraXCameraImpl).startMetering(config)
                }
            }
        }
    }

    override fun requestMetering(meteringConfig: MeteringConfig) {
        camera?.let {
            (it as CameraXCameraImpl).startMetering(meteringConfig)
        }
    }

    override fun setFlash(turnFlashOn: Boolean) {
        Log.i(TAG, "Flash is turned on: $turnFlashOn")
        synchronized(cameraAccessLock) {
            camera?.let {
                (it as CameraXCameraImpl).setFlash(
                    turnFlashOn, executor
                )
            }
        }
    }

    override fun setShader(shaderProvider: ShaderProvider) {
        (cameraXEffectHandler as DefaultCameraXEffectHandler).effect?.renderer?.setShader(shaderProvider)
    }

    /**
     * Updates the flag, then rebinds at once only when four conditions hold: a preview use case is
     * bound in the provider's camera store, the preview isn't paused, a camera exists and the
     * lifecycle is at least STARTED. Otherwise the new facing applies at the next initCamera.
     */
    override fun setCameraFacing(facing: IxrerexCameraFacing) {
        // With no process provider yet, a front request is accepted; initCamera later falls back
        // to the back lens if no front camera exists.
        isFrontFacing = facing == IxrerexCameraFacing.FRONT &&
            ((cameraProvider as CameraXProvider).processCameraProvider
                ?.hasCamera(CameraLensSelector.FRONT_CAMERA) ?: true)

        val shouldRestartPreview = usecaseHandler?.preview?.let { previewHolder ->
            val cameraProviderInternal = cameraProvider as CameraXProvider
            previewHolder.useCase?.let { previewUc ->
                cameraProviderInternal.processCameraProvider?.let { provider ->
                    (provider.delegate.repository as LifecycleCameraStore).cameras().any { boundCamera ->
                        (boundCamera as BoundCamera).isBound(previewUc)
                    }
                }
            }
        } ?: false

        if (shouldRestartPreview && !isPausePreview && camera != null &&
            (lifecycleHandler as CameraLifecycleHandler).lifecycleOwner.registry.state >= LifecycleStage.STARTED
        ) {
            synchronized(cameraAccessLock) {
                try {
                    (cameraUi as CameraXUi).showPlaceholder()
                    setFlash(false)
                    val lensFacing = if (!isFrontFacing) 1 else 0
                    bindUseCases(lensFacing)
                    initPreview(lensFacing)
                } catch (e: Exception) {
                    // Only Exception is caught; bindUseCases already handles its own failures with
                    // the fallback.
                    Log.printStackTrace(e)
                }
            }
        }
    }

    override fun setExposureAndWhiteBalanceLock(lock: Boolean) {
        camera?.let {
            (it as CameraXCameraImpl).setExposureAndWhiteBalanceLock(lock)
        }
    }

    /**
     * Order matters: the old binding is dropped and a new lifecycle owner installed before the
     * handler is built. isFlashOn is read while camera still points at the previous session.
     */
    override fun setup(
        context: Context,
        config: CameraManagerConfig,
        cameraCallback: CameraCallbackInterface
    ) {
        Log.d(TAG, "Setting up ${CameraXManager::class.simpleName}")
        this.context = WeakReference(context)

        (cameraProvider as CameraXProvider).let {
            it.processCameraProvider?.delegate?.unbindAll()
            it.processCameraProvider = null
        }

        (lifecycleHandler as CameraLifecycleHandler).lifecycleOwner = CameraLifecycleOwner(mainScope)
        rotationManager = config.rotationManager

        // If the previous camera had flash on, it is enabled again after the new bind.
        val wasFlashOn = isFlashOn
        enableFlashOnStart = wasFlashOn || config.enableFlashOnStart

        resolutionConfig = config.resolutionConfig
        shouldUseShader = config.shouldUseShader
        prepareCapture = config.prepareCapture

        isFrontFacing = config.requestedCameraFacing == IxrerexCameraFacing.FRONT &&
            ((cameraProvider as CameraXProvider).processCameraProvider
                ?.hasCamera(CameraLensSelector.FRONT_CAMERA) ?: true)

        // The handler shares the manager's provider, UI, effect handler and lifecycle handler.
        usecaseHandler = UseCaseHandler(
            cameraProvider, cameraUi, cameraXEffectHandler, lifecycleHandler,
            config.resolutionConfig, enableFlashOnStart
        )

        (lifecycleHandler as CameraLifecycleHandler).lifecycleOwner.moveTo(LifecycleStage.CREATED)
        (cameraUi as CameraXUi).onTap = RequestFocusFunction(this)

        this.cameraCallback = WeakReference(cameraCallback)
        // Queued only after the callback reference is stored, so bindUseCases can attach the frame
        // analyzer.
        executor.execute { initCamera() }
    }

    override fun setupUiViews(context: Context, addView: (View?) -> Unit) {
        (cameraUi as CameraXUi).setupViews(context, addView)
    }

    /**
     * After a pause, posts the start block and runs a full initCamera(false) on the calling
     * thread; otherwise it only moves the lifecycle owner to RESUMED.
     */
    override fun startPreview() {
        synchronized(cameraAccessLock) {
            Log.i(TAG, "Starting preview")
            if (isPausePreview) {
                isPausePreview = false
                CoroutineLauncher.launch(mainScope, null, null, StartPreviewBlock(this, null), 3)
                initCamera(false)
            } else {
                (lifecycleHandler as CameraLifecycleHandler).lifecycleOwner.moveTo(LifecycleStage.RESUMED)
            }
        }
    }

    override fun stopPreview(pause: Boolean) {
        Log.i(TAG, "Stopping preview")
        // Cancels coroutines still pending on mainScope, such as queued bind or preview callbacks.
        mainScope.coroutineContext.cancelChildren(CancellationException("Preview stopped"))
        setFlash(false)
        (lifecycleHandler as CameraLifecycleHandler).lifecycleOwner.moveTo(LifecycleStage.CREATED)
        // With pause true, the next startPreview performs a full rebind.
        isPausePreview = pause
    }

    companion object {
        private const val TAG = "CameraXManager"

        @JvmStatic
        private fun onStateChanged(manager: CameraXManager, state: CameraStateInfo) {
            val cameraState = state as CameraStateData
            val stateType = cameraState.type

            if (stateType == CameraStateType.OPEN) {
                (manager.cameraUi as CameraXUi).hidePlaceholder()
            }

            cameraState.error?.let { stateError ->
                val metaInfo = MetaInfo()
                // The event data joins state and error with a pipe.
                metaInfo.put("additionalData", "${stateType}|${stateError}")
                Analytics.Companion.add(MobileEvents.misc("cameraXError", metaInfo))
                Log.e("CameraX Error - State $stateType - Error: $stateError")

                if (stateType in listOf(CameraStateType.PENDING_OPEN, CameraStateType.OPENING, CameraStateType.OPEN)) {
                    manager.fallbackToCamera1()
                }
            }
        }
    }
}
