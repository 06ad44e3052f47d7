/*
 * Stand-in for CameraX's surface processing (androidx.camera.core SurfaceRequest, SurfaceOutput and its Event):
 * the members the preview renderer calls. No GPU here: nothing is drawn.
 */
package unnamed

import android.util.Size
import android.view.Surface
import androidx.core.util.Consumer
import java.util.concurrent.Executor

/** A SurfaceRequest: the size of the input the processor is asked to take, and where its surface goes. */
class InputSurface(@JvmField val size: Size) {
    /** Whether the input comes in an external (OES) texture. */
    @JvmField var isExternal = false

    fun attach(surface: Surface, executor: Executor, onResult: Consumer<Any?>) {}
}

interface OutputSurface

/** A SurfaceOutput. */
class OutputSurfaceImpl(private val surface: Surface) : OutputSurface {
    fun createSurface(executor: Executor, onEvent: Consumer<EventBase>) = surface

    fun computeTransform(output: FloatArray, input: FloatArray, mirror: Boolean) = input.copyInto(output)

    fun close() {}

    fun attach(executor: Executor, onRelease: ReleaseCallback) = surface
}

/** A SurfaceOutput.Event. */
open class EventBase
