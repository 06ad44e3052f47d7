/*
 * Stand-in for CameraX (androidx.camera:camera-core and camera-lifecycle) and the device's cameras, which
 * can't be had here (no camera HAL): the members the code calls, under the names it uses. The cameras see
 * the picture handed to CameraDevices; each CameraDevices.serveFrame() gives every open camera one frame.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureResult
import android.util.Range
import android.util.Rational
import android.util.Size
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.Executor

/** The device's cameras and what they see. */
object CameraDevices {
    /** What every camera sees; null is a grey picture. */
    @JvmStatic var picture: Bitmap? = null

    /** Where set, a camera fails with this error (CameraState.ERROR_*) as it opens. */
    @JvmStatic var openError: Int? = null

    @JvmField val cameras = mutableListOf<CameraDetails>()

    init {
        reset()
    }

    /** A back camera (FULL, with a flash, up to 4000x3000) and a front one (LIMITED, up to 1920x1080), no picture. */
    @JvmStatic
    fun reset() {
        picture = null
        openError = null
        cameras.clear()
        cameras += CameraDetails(1, 90, true, 1, Size(4000, 3000))
        cameras += CameraDetails(0, 270, false, 0, Size(1920, 1080))
        ProcessCameraProvider.instance.unbindAll()
    }

    /** Each open camera sees the picture once: its preview shows it and its analysis gets a frame. The frames sent. */
    @JvmStatic
    fun serveFrame(): Int = ProcessCameraProvider.instance.bound.filter { it.camera.info.isOpen }.sumOf { bound ->
        val image = picture ?: Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        bound.useCases.filterIsInstance<Preview>().forEach { preview ->
            preview.surfaceProvider?.let { view -> view.post { view.setImageBitmap(image) } }
        }
        bound.useCases.filterIsInstance<ImageAnalysis>().count { analysis ->
            analysis.sessionCaptureCallback?.onCaptureCompleted(CaptureResultData(bound.camera.info.captureResult))
            analysis.analyzerBridge?.analyze(ImageProxy.yuv(image, analysis.resolution, bound.camera.info.rotation)) == true
        }
    }
}

/** A camera of the device (CameraInfo): its lens, sensor, flash, characteristics and state. */
class CameraDetails(
    val lensFacing: Int,
    val rotation: Int,
    private val hasFlash: Boolean,
    hardwareLevel: Int,
    val maxSize: Size,
) {
    @JvmField
    val characteristics: Map<CameraCharacteristics.Key<*>, Any?> = mapOf(
        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL to hardwareLevel,
        CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES to intArrayOf(0, 1, 2, 5, 6),
        CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES to intArrayOf(0, 1, 3, 4),
        CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE to Range(100, 3200),
        CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE to true,
        CameraCharacteristics.CONTROL_AWB_LOCK_AVAILABLE to hasFlash,
        CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE to 1,
    )

    /** What each capture reports. */
    val captureResult: Map<CaptureResult.Key<*>, Any?> = mapOf(
        CaptureResult.SENSOR_EXPOSURE_TIME to 10_000_000L,
        CaptureResult.SENSOR_SENSITIVITY to 400,
        CaptureResult.LENS_APERTURE to 1.8f,
        CaptureResult.CONTROL_AF_MODE to 4,
        CaptureResult.LENS_FOCUS_DISTANCE to 2.5f,
        CaptureResult.FLASH_STATE to if (hasFlash) 2 else 0,
    )

    val exposureState = ExposureState(Range(-12, 12), Rational(1, 6))
    val torchState = TorchState()
    private val state = MutableLiveData<CameraStateInfo>()
    val control = Camera2ControlBackend(this)
    val isOpen get() = (state.value as CameraStateData?)?.let { it.type == CameraStateType.OPEN && it.error == null } == true

    fun hasFlashUnit() = hasFlash

    fun stateLiveData() = state

    fun sensorRotation() = rotation

    internal fun moveTo(type: CameraStateType) {
        state.value = CameraStateData(type, if (type == CameraStateType.OPENING) CameraDevices.openError else null)
        if (type == CameraStateType.OPENING && CameraDevices.openError == null) state.value = CameraStateData(CameraStateType.OPEN, null)
        if (type == CameraStateType.CLOSED) torchState.value = 0
    }
}

class ExposureState(@JvmField val compensationRange: Range<Int>, @JvmField val compensationStep: Rational) {
    @JvmField var compensationIndex = 0

    fun isCompensationSupported() = true
}

/** The torch: 1 is on. */
class TorchState {
    @Volatile var value = 0
}

/** A bound camera (Camera). */
class CameraHandle(val info: CameraDetails) {
    val control: CaptureSessionImpl get() = info.control

    fun cameraInfo() = info
}

interface CameraStateInfo

/** A camera's state and its error code, if any. */
class CameraStateData(val type: CameraStateType, val error: Int?) : CameraStateInfo

enum class CameraStateType { PENDING_OPEN, OPENING, OPEN, CLOSING, CLOSED }

/** Picks the cameras of a lens facing (0 front, 1 back). */
class LensFacingFilter(val lensFacing: Int)

class CameraLensSelector(val filters: LinkedHashSet<LensFacingFilter>) {
    fun accepts(camera: CameraDetails) = filters.all { it.lensFacing == camera.lensFacing }

    companion object {
        @JvmField val FRONT_CAMERA = CameraLensSelector(linkedSetOf(LensFacingFilter(0)))
        @JvmField val BACK_CAMERA = CameraLensSelector(linkedSetOf(LensFacingFilter(1)))
    }
}

/** A stream's resolved spec. */
class StreamSpecData(val resolution: Size)

class AttachedStream(val spec: Any)

/** A use case; bound, its stream gets the asked size within what the camera gives. */
open class UseCase(private val targetSize: Size?) {
    internal var resolution = Size(0, 0)
    private var attached: AttachedStream? = null

    fun attachedStreamSpec() = attached

    internal fun attach(camera: CameraDetails?) {
        attached = camera?.let {
            val max = it.maxSize
            resolution = targetSize?.takeIf { t -> t.width <= max.width && t.height <= max.height } ?: max
            AttachedStream(StreamSpecData(resolution))
        }
    }
}

/** Shows the preview (PreviewView): here, the picture the camera sees. */
class PreviewView(context: Context) : ImageView(context) {
    /** The preview's surface provider. */
    @JvmField val mSurfaceProvider = PreviewSurfaceProvider()
}

/** Takes a surface request; nothing is shown here. */
class PreviewSurfaceProvider {
    fun onSurfaceRequested(request: InputSurface) {}
}

class Preview : UseCase(null) {
    var surfaceProvider: PreviewView? = null
}

/** Hands analysed frames to its analyzer on the analyzer's executor. */
class AnalysisBridge {
    private var executor: Executor? = null
    private var analyzer: ImageAnalysis.Analyzer? = null

    fun setAnalyzer(executor: Executor?, analyzer: ImageAnalysis.Analyzer?) {
        this.executor = executor
        this.analyzer = analyzer
    }

    fun analyze(image: ImageProxy): Boolean {
        val target = analyzer ?: return false
        executor?.execute { target.analyze(image) } ?: return false
        return true
    }
}

class ImageAnalysis(targetSize: Size, val sessionCaptureCallback: SessionCaptureCallback?) : UseCase(targetSize) {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    val analysisLock = Any()
    var analyzerBridge: AnalysisBridge? = AnalysisBridge()
    var analyzer: Analyzer? = null
    var analyzerExecutor: Executor? = null
    var state = 0

    fun notifyState() {}

    fun clearAnalyzer() = synchronized(analysisLock) {
        analyzerBridge?.setAnalyzer(null, null)
        analyzer = null
        analyzerExecutor = null
        state = 0
    }
}

class ImageCapture(targetSize: Size, val flashMode: Int) : UseCase(targetSize) {
    internal var camera: CameraDetails? = null

    /** A JPEG of the picture, or an error where the camera isn't open. */
    fun takePicture(executor: Executor, callback: CaptureCallback) {
        val open = camera?.takeIf { it.isOpen }
        executor.execute {
            if (open == null) return@execute callback.onError(ImageCaptureException("Camera is closed."))
            val jpeg = ByteArrayOutputStream()
            (CameraDevices.picture ?: Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)).compress(Bitmap.CompressFormat.JPEG, 90, jpeg)
            val plane = ImageProxy.Plane(ByteBuffer.wrap(jpeg.toByteArray()), 0, 1)
            callback.onCaptureSuccess(ImageProxy(resolution.width, resolution.height, ImageFormat.JPEG, listOf(plane), ImageProxy.ImageInfo(open.rotation, System.nanoTime())))
        }
    }
}

/** ImageCapture.OnImageCapturedCallback. */
abstract class CaptureCallback {
    open fun onCaptureSuccess(image: ImageProxy) = image.close()

    open fun onError(exception: ImageCaptureException) {}
}

class ImageCaptureException(message: String) : Exception(message)

/** An image of a stream: its planes (YUV_420_888 or one JPEG plane). */
class ImageProxy(val width: Int, val height: Int, val format: Int, val planes: List<Plane>, val imageInfo: ImageInfo) : AutoCloseable {
    class Plane(val buffer: ByteBuffer, val rowStride: Int, val pixelStride: Int)

    class ImageInfo(val rotationDegrees: Int, val timestamp: Long)

    override fun close() {}

    companion object {
        /** [picture] scaled to [size] as YUV_420_888. */
        fun yuv(picture: Bitmap, size: Size, rotation: Int): ImageProxy {
            val (w, h) = size.width to size.height
            val pixels = IntArray(picture.width * picture.height).also { picture.getPixels(it, 0, picture.width, 0, 0, picture.width, picture.height) }
            val y = ByteArray(w * h)
            val u = ByteArray(w / 2 * (h / 2))
            val v = ByteArray(w / 2 * (h / 2))
            for (row in 0 until h) for (col in 0 until w) {
                val c = pixels[row * picture.height / h * picture.width + col * picture.width / w]
                val (r, g, b) = Triple(Color.red(c), Color.green(c), Color.blue(c))
                y[row * w + col] = ((66 * r + 129 * g + 25 * b + 128 shr 8) + 16).toByte()
                if (row % 2 == 0 && col % 2 == 0 && col / 2 < w / 2 && row / 2 < h / 2) {
                    u[row / 2 * (w / 2) + col / 2] = ((-38 * r - 74 * g + 112 * b + 128 shr 8) + 128).toByte()
                    v[row / 2 * (w / 2) + col / 2] = ((112 * r - 94 * g - 18 * b + 128 shr 8) + 128).toByte()
                }
            }
            val planes = listOf(Plane(ByteBuffer.wrap(y), w, 1), Plane(ByteBuffer.wrap(u), w / 2, 1), Plane(ByteBuffer.wrap(v), w / 2, 1))
            return ImageProxy(w, h, ImageFormat.YUV_420_888, planes, ImageInfo(rotation, System.nanoTime()))
        }
    }
}

/** A camera bound to a lifecycle with its use cases; it is open while the lifecycle is started. */
class BoundCamera(val owner: LifecycleOwner, val camera: CameraHandle, val useCases: List<UseCase>) {
    val observer = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_START -> camera.info.moveTo(CameraStateType.OPENING)
            Lifecycle.Event.ON_STOP -> camera.info.moveTo(CameraStateType.CLOSED)
            else -> {}
        }
    }

    fun isBound(useCase: Any) = useCase in useCases
}

class LifecycleCameraStore {
    internal val bound = mutableListOf<BoundCamera>()

    fun cameras(): List<BoundCamera> = bound
}

/** ProcessCameraProvider: binds use cases to a lifecycle on a camera the selector picks. */
class ProcessCameraProvider private constructor() {
    val repository = LifecycleCameraStore()
    internal val bound get() = repository.bound

    /** Where CameraX keeps the bindings. */
    val delegate get() = this

    fun hasCamera(selector: CameraLensSelector) = CameraDevices.cameras.any(selector::accepts)

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraLensSelector, effect: CameraEffect?, vararg useCases: UseCase): CameraHandle {
        val camera = CameraDevices.cameras.firstOrNull(selector::accepts) ?: throw IllegalArgumentException("No camera matches the selector.")
        useCases.forEach {
            it.attach(camera)
            if (it is ImageCapture) it.camera = camera
        }
        val binding = BoundCamera(owner, CameraHandle(camera), useCases.toList())
        bound += binding
        camera.moveTo(CameraStateType.CLOSED)
        owner.lifecycle.addObserver(binding.observer)
        return binding.camera
    }

    fun unbindAll() {
        bound.forEach {
            it.owner.lifecycle.removeObserver(it.observer)
            it.camera.info.moveTo(CameraStateType.CLOSED)
            it.useCases.forEach { uc -> uc.attach(null) }
        }
        bound.clear()
    }

    companion object {
        internal val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context) = FutureResult(instance)
    }
}

/** A CameraEffect: a surface processor for the targets' streams (no GPU here: nothing is drawn through it). */
open class CameraEffect(val targets: Int, val executor: Executor, val processor: SurfaceListener)

/** A TotalCaptureResult (apps can't make one): the values a capture reports. */
class CaptureResultData(private val values: Map<CaptureResult.Key<*>, Any?>) {
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: CaptureResult.Key<T>) = values[key] as T?
}

/** The capture callback that Camera2Interop sets on a use case's session. */
abstract class SessionCaptureCallback {
    abstract fun onCaptureCompleted(result: CaptureResultData)
}

/** An executor that posts to a handler's looper (HandlerScheduledExecutorService). */
class HandlerExecutor(private val handler: android.os.Handler) : Executor {
    override fun execute(command: Runnable) {
        if (!handler.post(command)) throw java.util.concurrent.RejectedExecutionException("$handler is shutting down")
    }
}

/** CameraXExecutors. */
object MainExecutorFactory {
    private val main by lazy { HandlerExecutor(android.os.Handler(android.os.Looper.getMainLooper())) }

    @JvmStatic fun mainThreadExecutor() = main
}

/** Tasks handed to an executor through a queue. */
class TaskQueue(@JvmField val executor: Executor)

/** A task of a queue (kind 17 runs the task). */
class IndexedRunnable(private val kind: Int, private val queue: TaskQueue, private val task: Runnable) : Runnable {
    override fun run() = task.run()
}

/** Use-case options, and a transform of them. */
interface Options

interface ConfigTransformer {
    fun apply(options: Options): Options
}

/** An observer of an Observable. */
interface ChangeListener

/** A value an Observable publishes. */
interface Payload

/** A camera's support of stabilization (CameraInfoInternal). */
interface CameraCapabilities {
    fun supportsVideoStabilization(): Boolean

    fun supportsPreviewStabilization(): Boolean
}

/** What a feature group is asked for (SessionConfig), and the provider it names. */
open class ProviderContext {
    @JvmField var provider: Any? = null
}

/** The feature types of a feature group, in their order. */
enum class FeatureType { DYNAMIC_RANGE, FPS_RANGE, VIDEO_STABILIZATION, IMAGE_FORMAT, RECORDING_QUALITY }

/** A stabilization mode, in its order (the ordinal picks what a camera must support). */
enum class CameraMode { UNSPECIFIED, OFF, ON, PREVIEW }

/** A feature of a feature group (GroupableFeature). */
abstract class CameraFeature {
    abstract fun getType(): FeatureType

    abstract fun isSupported(cameraCapabilities: CameraCapabilities, providerContext: ProviderContext): Boolean
}
