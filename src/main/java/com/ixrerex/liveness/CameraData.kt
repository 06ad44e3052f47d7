/*
 * Base for a camera liveness data source that runs a background session loop and collects
 * statistics. init stores the scope provider, which start needs in order to launch SessionLoop.
 * start and stop send start and end events around a status report whenever a client is set.
 * Session state is guarded by clientLock, and saveEvent fills the shared result under resultLock.
 */
package com.ixrerex.liveness

import android.content.Context
import android.os.SystemClock
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.camera.CameraDataInterface
import com.ixrerex.core.camera.CameraDataResult
import com.ixrerex.core.camera.CameraDataSettingsModel
import com.ixrerex.core.camera.CameraStatistics
import com.ixrerex.core.scope.ScopeProviderInterface
import com.ixrerex.core.util.forEach
import ixrerex.liveness.DaConfigFactory
import ixrerex.liveness.LivenessEvents
import ixrerex.liveness.SessionLoop
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

abstract class CameraData : CameraDataInterface {
    var daClient: DaClient2? = null
    var scopeProvider: ScopeProviderInterface? = null
    val clientLock = Any()

    private var startSn = 0
    private var sessionJob: Job? = null

    private val result: CameraDataResult = CameraDataResult()
    private val resultLock = Any()

    override fun init(
        context: Context,
        cameraDataSettingsModel: CameraDataSettingsModel,
        scopeProvider: ScopeProviderInterface
    ) {
        this.scopeProvider = scopeProvider
    }

    override fun getResult(): CameraDataResult {
        // The lock covers only the return of the reference. Callers get the same live instance
        // that saveEvent keeps adding to.
        return synchronized(resultLock) { result }
    }

    open val timestamp: Long
        get() = SystemClock.uptimeMillis()

    override fun sendFrame(frame: Frame) {
    }

    override fun start() {
        synchronized(clientLock) {
            daClient?.let { LivenessEvents.sendEvent(it, "camera_liveness_start", timestamp = timestamp) }

            // An older loop that is still active gets a cancellation request, so calling start
            // twice does not leave the first loop running beside the new one.
            sessionJob.let {
                if (it != null && it.isActive) {
                    sessionJob?.cancel()
                }
            }

            reportStatus()
            // If there is no scope provider or no background scope, nothing is launched and
            // sessionJob becomes null.
            sessionJob = scopeProvider?.backgroundScope?.launch(block = SessionLoop(this))
        }
    }

    override fun stop() {
        synchronized(clientLock) {
            sessionJob.let {
                if (it != null && it.isActive) {
                    sessionJob?.cancel()
                }
            }

            reportStatus()
            daClient?.let { LivenessEvents.sendEvent(it, "camera_liveness_end", timestamp = timestamp) }
        }
    }

    private fun reportStatus() {
        // The monitor is reentrant, so taking it again while start or stop already holds it is
        // allowed. The reported start_sn is 0 until saveEvent stores a sequence number.
        synchronized(clientLock) {
            daClient?.let {
                LivenessEvents.sendEvent(
                    it,
                    "camera_liveness_req_status",
                    Pair("start_sn", startSn.toString()),
                    timestamp = this.timestamp
                )
            }
        }
    }

    override fun destroy() {
        scopeProvider = null
        daClient = null
    }

    fun saveEvent(event: DaClient2.Event) {
        synchronized(resultLock) {
            val output = event[DaConfigFactory.OUTPUT] as? String ?: ""
            // Calling toBoolean on a nullable string gives true only for "true" in any letter
            // case, so a missing value counts as not consumed.
            val consumed = (event[DaConfigFactory.CONSUMED] as? String).toBoolean()

            (event[DaConfigFactory.SEQUENCE_NUMBER] as? String).also {
                // A missing sequence number resets startSn to 0, and a non-numeric one makes toInt
                // throw.
                startSn = it?.toInt() ?: 0
            }

            // Only a consumed event with output adds one entry per element of its statistics
            // array, so an array of three objects adds three entries. Any other event adds a
            // single entry filled with default values.
            if (output.isNotEmpty() && consumed) {
                val jsonStats = JSONObject(output).getJSONArray(DaConfigFactory.STATISTICS)
                forEach(jsonStats) {
                    recordStatistics(event, consumed, it)
                }
            } else {
                recordStatistics(event, consumed)
            }
        }
    }

    // Per-entry values come from json when given, otherwise the current start sequence number and zeros are used
    private fun recordStatistics(
        event: DaClient2.Event,
        consumed: Boolean,
        json: JSONObject? = null
    ) {
        result.addStatistics(
            CameraStatistics(
                json?.optInt(DaConfigFactory.STATISTIC_SEQUENCE_NUMBER) ?: startSn,
                event.timestamp,
                null,
                consumed,
                json?.optInt(DaConfigFactory.STATISTIC_INT) ?: 0,
                json?.optLong(DaConfigFactory.STATISTIC_LONG_FIRST) ?: 0L,
                json?.optLong(DaConfigFactory.STATISTIC_LONG_SECOND) ?: 0L
            )
        )
    }

}
