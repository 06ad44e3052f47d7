/*
 * Stand-in for ML Kit barcode scanning (not served by a registry), its Tasks and its telemetry, under the names
 * GoogleVisionScanner uses: the detector hands the decoding on to com.google.zxing:core (PDF417 and QR); tasks run
 * at once on the calling thread; the telemetry logs nothing. Also the datatransport pieces that
 * TransportContextUpdater names.
 */
package unnamed

import android.graphics.Bitmap
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.qrcode.QRCodeMultiReader
import com.google.zxing.pdf417.PDF417Reader
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** The formats to look for, ML Kit's bits: 256 QR code, 2048 PDF417. */
class BarcodeOptions(val formats: Int)

object BarcodeDetectors {
    fun create(options: BarcodeOptions) = BarcodeDetector(options)
}

/** A barcode found: its ML Kit format bit and the bytes it encodes. */
class VisionBarcode(val format: Int, val rawBytes: ByteArray?)

class VisionImage(val bitmap: Bitmap) {
    val width get() = bitmap.width
    val height get() = bitmap.height
}

class DetectorException(message: String, val code: Int) : Exception(message)

class BarcodeDetector(val options: BarcodeOptions) {
    val closed = AtomicBoolean(false)
    val executor = Executor { it.run() }
    val taskRunner = TaskRunner()
    val cancellationSource = CancellationSource()

    fun close() = closed.set(true)

    /** Runs the call at once, on the calling thread. */
    class TaskRunner {
        fun run(executor: Executor, callable: Callable<*>, token: TaskContinuation): VisionTask =
            try { VisionTask(callable.call(), null) } catch (e: Exception) { VisionTasks.forException(e) }
    }

    class CancellationSource {
        val token: Any = TaskContinuation()
    }
}

/** Decodes the image: every PDF417 and QR code of the detector's formats, text read as ISO-8859-1 bytes. */
class DetectCallable(private val detector: BarcodeDetector, private val image: VisionImage) : Callable<List<VisionBarcode>> {
    override fun call(): List<VisionBarcode> {
        val pixels = IntArray(image.width * image.height).also { image.bitmap.getPixels(it, 0, image.width, 0, 0, image.width, image.height) }
        val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels)))
        val hints = mapOf(DecodeHintType.TRY_HARDER to true, DecodeHintType.CHARACTER_SET to "ISO-8859-1")
        fun find(bit: Int, decode: () -> Array<Result>) = if (detector.options.formats and bit == 0) emptyList() else try {
            decode().map { VisionBarcode(bit, it.text.toByteArray(Charsets.ISO_8859_1)) }
        } catch (e: NotFoundException) {
            emptyList()
        }
        return find(2048) { PDF417Reader().decodeMultiple(bitmap, hints) } + find(256) { QRCodeMultiReader().decodeMultiple(bitmap, hints) }
    }
}

/** A finished task (Tasks' Task): its result, or the exception it failed with. */
class VisionTask(private val value: Any?, private val error: Exception?) : ScanOutcome {
    fun isSuccessful() = error == null
    fun getResult(): Any? = value

    fun continueWith(continuation: TaskContinuation): VisionTask =
        if (error != null) this else try { VisionTask(continuation.then(this), null) } catch (e: Exception) { VisionTasks.forException(e) }

    fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener) = apply { if (error == null) executor.execute { listener.onSuccess(value) } }
    fun addOnFailureListener(executor: Executor, listener: FailureListener) = apply { error?.let { executor.execute { listener.onFailure(it) } } }
    fun addOnCompleteListener(listener: SuccessListener) = apply { listener.onSuccess(this) }
}

object VisionTasks {
    fun forException(e: Exception) = VisionTask(null, e)
}

object TaskExecutors {
    val DEFAULT = Executor { it.run() }
}

/** Passes the detection's result on. */
class TaskContinuation {
    var detector: BarcodeDetector? = null

    fun then(task: VisionTask): Any? = task.getResult()
}

interface ScanOutcome

fun interface OnSuccessListener {
    fun onSuccess(result: Any?)
}

/** Told of a task's completion. */
fun interface SuccessListener {
    fun onSuccess(outcome: ScanOutcome)
}

fun interface FailureListener {
    fun onFailure(e: Exception)

    /** A Play services connection that failed with the status's error code. */
    fun onConnectionFailed(status: ConnectionStatus) = onFailure(IllegalStateException("Connection failed: " + status.errorCode))
}

/** Play services' connection result. */
class ConnectionStatus(@JvmField val errorCode: Int)

// ML Kit's telemetry: kept, throttled, and sent nowhere.
class LoggerOptions

class LoggerCache(size: Int) {
    private val loggers = HashMap<LoggerOptions, AnalyticsLogger>()

    fun get(options: LoggerOptions): Any = synchronized(loggers) { loggers.getOrPut(options) { AnalyticsLogger() } }
}

class AnalyticsLogger {
    val libraryName = "barcode-scanning"
    val versionTask = VisionTask("stand-in", null)
    val lastLogTimes = HashMap<LoggingEvent, Long>()
}

enum class LoggingEvent { INPUT_IMAGE_CONSTRUCTION }
enum class ImageFormatType { BITMAP }
enum class ImageSourceType { BITMAP }

class ImageInfoBuilder(kind: Int) {
    var format: ImageFormatType? = null
    var source: ImageSourceType? = null
    var byteCount = 0
    var height = 0
    var width = 0
    var durationMs = 0L
    var rotation = 0
}

class ImageInfo(val builder: ImageInfoBuilder)

class EventBuilder(val kind: Int, val isThickClient: Boolean) {
    var imageInfo: ImageInfo? = null
}

class LogEvent(val builder: EventBuilder)

enum class VersionResolver {
    DEFAULT;

    fun resolve(libraryName: String) = "stand-in"
}

enum class BackgroundExecutor : Executor {
    INSTANCE;

    override fun execute(command: Runnable) = command.run()
}

class LogTask(val logger: AnalyticsLogger, val event: LogEvent, val version: String) : Runnable {
    override fun run() = Unit
}

// datatransport: a backend's context, its priority and a database step.
enum class DeliveryPriority { DEFAULT, VERY_LOW, HIGHEST }

object PriorityCodes {
    @JvmStatic fun toCode(priority: DeliveryPriority) = priority.ordinal
}

class BackendContext(@JvmField val backendName: String, @JvmField val priority: DeliveryPriority)

fun interface DatabaseFunction {
    fun apply(database: Any?): Any?
}
