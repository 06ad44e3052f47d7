package com.ixrerex.core.camera

import android.content.Context
import com.ixrerex.commons.camera.Frame
import com.ixrerex.core.scope.ScopeProviderInterface

/** Collects the camera's statistics for the liveness engine while a session runs. */
interface CameraDataInterface {
    fun init(context: Context, cameraDataSettingsModel: CameraDataSettingsModel, scopeProvider: ScopeProviderInterface)
    fun getResult(): CameraDataResult
    fun sendFrame(frame: Frame)
    fun start()
    fun stop()
    fun destroy()
}

/** The camera-statistics settings of the session. */
class CameraDataSettingsModel

/** One statistics entry of the engine's camera-data output. */
class CameraStatistics(
    val sequenceNumber: Int, val timestamp: Long, val extra: Any?, val consumed: Boolean,
    val count: Int, val first: Long, val second: Long,
)

/** The statistics gathered so far. */
class CameraDataResult {
    val statistics = mutableListOf<CameraStatistics>()

    fun addStatistics(statistics: CameraStatistics) {
        this.statistics += statistics
    }
}
