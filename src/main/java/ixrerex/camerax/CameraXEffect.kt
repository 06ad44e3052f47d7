package ixrerex.camerax

import unnamed.CameraEffect

/** Holds the preview effect of the next bind. */
interface CameraXEffectHandler

class DefaultCameraXEffectHandler : CameraXEffectHandler {
    var effect: CameraXEffect? = null
}

/** Draws the preview through the SDK's renderer (and its shader), on the renderer's thread. */
class CameraXEffect private constructor(val renderer: PreviewRenderer) : CameraEffect(PREVIEW, renderer.executor, renderer) {
    constructor() : this(PreviewRenderer())

    private companion object {
        const val PREVIEW = 1
    }
}
