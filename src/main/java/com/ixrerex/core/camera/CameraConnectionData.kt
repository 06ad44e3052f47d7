package com.ixrerex.core.camera

/** Whether the camera's connection data was collected with a frame. */
class CameraConnectionData private constructor(val collected: Boolean) {
    companion object {
        fun get(collect: Boolean) = CameraConnectionData(collect)
    }
}
