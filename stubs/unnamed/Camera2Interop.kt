/*
 * Stand-in for CameraX's Camera2 interop and camera control (androidx.camera:camera-camera2: Camera2CameraInfo,
 * Camera2CameraControl, CaptureRequestOptions, FocusMeteringAction, and the CameraControlInternal behind
 * CaptureSessionImpl): the members the code calls, under the names it uses, on the stand-in cameras.
 */
package unnamed

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.util.Rational
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import kotlin.reflect.KClass

/** A ListenableFuture that is already done, with a value or a failure. */
class FutureResult(private val value: Any?, private val failure: Throwable? = null) {
    fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)

    fun get(): Any? = if (failure != null) throw ExecutionException(failure) else value
}

object ResultFactory {
    @JvmStatic fun completed(value: Any?) = FutureResult(value)
}

class DefaultResult

class SessionEvent

class StreamConfig

/** Capture request options by key. */
open class SessionSettings(values: Map<OptionKey, Any?> = emptyMap()) {
    protected val values = LinkedHashMap(values)

    fun retrieve(key: OptionKey, fallback: Any?) = if (values.containsKey(key)) values[key] else fallback

    internal fun snapshot() = LinkedHashMap(values)
}

class MutableOptionSet : SessionSettings() {
    fun insert(key: OptionKey, value: Any?) {
        values[key] = value
    }

    internal fun insertAll(other: SessionSettings) = other.snapshot().forEach { (key, value) -> insert(key, value) }

    companion object {
        @JvmStatic fun create() = MutableOptionSet()
    }
}

object OptionsBundleFactory {
    @JvmStatic fun from(options: MutableOptionSet) = SessionSettings(options.snapshot())
}

/** A capture request option. */
data class OptionKey(val key: CaptureRequest.Key<*>)

object RequestOptionKeys {
    @JvmStatic fun forKey(key: CaptureRequest.Key<*>) = OptionKey(key)
}

class RequestOptionsBuilder {
    @JvmField val options = MutableOptionSet.create()
}

/** CaptureRequestOptions. */
class RequestOptions(@JvmField val config: SessionSettings)

class PendingUpdate(val kind: Int)

/** The options merged so far and the update waiting for them. */
class RequestOptionsState {
    @JvmField val lock = Any()
    @JvmField var pendingUpdate: PendingUpdate? = null
    internal val merged = MutableOptionSet.create()

    fun merge(options: RequestOptions) = synchronized(lock) { merged.insertAll(options.config) }
}

/** Camera2CameraControl: the capture request options that every request of the camera carries. */
class RequestOptionsController {
    @JvmField val state = RequestOptionsState()

    /** The published updates, by name. */
    val published = mutableListOf<String>()

    fun currentOptions() = RequestOptions(OptionsBundleFactory.from(state.merged))

    fun publish(name: String) {
        published += name
    }
}

/** A normalised metering point. */
class MeteringPointSpec {
    @JvmField var x = 0f
    @JvmField var y = 0f
    @JvmField var aspectRatio: Rational? = null
}

/** FocusMeteringAction: a point and what to meter there (1 AF, 2 AE, 4 AWB). */
class RequestSpec(@JvmField val point: MeteringPointSpec, @JvmField val flags: Int) {
    @JvmField var autoCancelDuration = 5000L

    constructor(builder: RequestSpec) : this(builder.point, builder.flags) {
        autoCancelDuration = builder.autoCancelDuration
    }
}

/** A control that takes no requests. */
open class NoOpSessionImpl : CaptureSessionImpl {
    override fun close() {}
    override fun configure(config: StreamConfig?) {}
    override fun setSessionSettings(sessionSettings: SessionSettings?) {}
    override fun setCaptureTemplate(i: Int) {}
    override fun startRepeating(requestSpec: RequestSpec?) = defaultResult(0)
    override fun captureBurst(requests: ArrayList<*>?, i: Int, j: Int) = defaultResult(0)
    override fun enableTorch(enabled: Boolean) = defaultResult(0)
    override fun getSessionSettings(): SessionSettings = SessionSettings()
    override fun cancelRequest(i: Int) = defaultResult(0)
    override fun finish() {}
}

/** A camera's Camera2 control: the torch, focus and metering, exposure compensation, and its request options. */
class Camera2ControlBackend(private val camera: CameraDetails) : NoOpSessionImpl() {
    @JvmField val optionsController = RequestOptionsController()

    /** The last focus and metering asked for. */
    var metering: RequestSpec? = null

    override fun enableTorch(enabled: Boolean): FutureResult {
        if (!camera.hasFlashUnit()) return FutureResult(null, IllegalStateException("No flash unit."))
        camera.torchState.value = if (enabled) 1 else 0
        return ResultFactory.completed(null)
    }

    override fun startRepeating(requestSpec: RequestSpec?): FutureResult {
        metering = requestSpec
        return ResultFactory.completed(null)
    }

    override fun cancelRequest(i: Int): FutureResult {
        camera.exposureState.compensationIndex = i
        return ResultFactory.completed(null)
    }
}

/** Camera2CameraInfo of a camera. */
class Camera2InfoAccess(@JvmField val source: CameraDetails) {
    fun getCharacteristic(key: CameraCharacteristics.Key<*>) = source.characteristics[key]
}

object CameraInfoUnwrapper {
    @JvmStatic fun unwrap(info: CameraDetails, type: KClass<*>): Any? = if (type == Camera2InfoAccess::class) Camera2InfoAccess(info) else null
}

object CharacteristicsLookup {
    @JvmStatic fun get(characteristics: Map<CameraCharacteristics.Key<*>, Any?>, key: CameraCharacteristics.Key<*>) = characteristics[key]
}

/** A camera's metadata (CameraMetadata): its characteristics by key. */
class CameraMetadataReader(private val values: Map<CameraCharacteristics.Key<*>, Any?>) {
    fun get(key: CameraCharacteristics.Key<*>) = values[key]
}

/** A camera's properties (CameraProperties): its metadata. */
class CameraInfoHolder(@JvmField val source: CameraMetadataReader)

interface CharacteristicsHolder

interface SettingsHolder

interface ExposureStepState

object ExposureDefaults {
    /** The compensation range of a camera that reports none. */
    @JvmField val DEFAULT_RANGE = android.util.Range(0, 0)
}

/** A running update of a control. */
interface ActiveJob

/** A control and the update it runs. */
class JobOwner {
    @JvmField var activeJob: ActiveJob? = null
}

/** Why a camera was closed (ClosedReason). */
interface CloseReason

/** A camera error code (CameraError). */
class ErrorCode(@JvmField val value: Int)

object TimeFormatter {
    /** Nanoseconds as milliseconds, e.g. "1.500 ms". */
    @JvmStatic fun format(nanos: Long) = String.format(java.util.Locale.ROOT, "%.3f ms", nanos / 1_000_000.0)
}

/** The session state callback of an extension session's config, and what holds it. */
interface StateCallback

interface StateCallbackHolder : StateCallback

abstract class ExtensionStateCallback : android.hardware.camera2.CameraExtensionSession.StateCallback()

/** The postview output of an extension session (OutputConfiguration). */
interface PostviewConfig
