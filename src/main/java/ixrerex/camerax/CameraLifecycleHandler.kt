package ixrerex.camerax

import kotlinx.coroutines.CoroutineScope

/** Holds the lifecycle the camera's use cases are bound to. */
interface LifecycleHandler

class CameraLifecycleHandler(scope: CoroutineScope) : LifecycleHandler {
    var lifecycleOwner = CameraLifecycleOwner(scope)
}
