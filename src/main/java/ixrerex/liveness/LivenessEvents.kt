package ixrerex.liveness

import com.ixrerex.liveness.DaClient2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation

/** Events for the liveness engine. */
object LivenessEvents {
    /** Sends the event [name] with [attributes], stamped with [timestamp], to [client]. */
    fun sendEvent(client: DaClient2, name: String, vararg attributes: Pair<String, String>, timestamp: Long) {
        client.sendEvent(DaClient2.Event(name, timestamp, Array(attributes.size) { attributes[it] }))
    }
}

/** The camera-data session of [cameraData]: it lasts until it is cancelled (stop). */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun SessionLoop(cameraData: com.ixrerex.liveness.CameraData): suspend CoroutineScope.() -> Unit = { awaitCancellation() }
