/*
 * Stand-in for the SDK's OpenGL camera renderer, which needs a GPU that isn't here: it keeps the surfaces it is
 * given and draws nothing; shaders report that there is no GL.
 */
package com.ixrerex.commons.camera.renderer

import android.graphics.SurfaceTexture
import android.view.Surface
import com.ixrerex.commons.camera.Size
import com.ixrerex.commons.camera.renderer.opengl.ShaderProvider
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

open class CameraRenderer {
    val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    val textureName = 0
    var isReleased = false
        private set
    var frameSize: Size? = null
        private set
    private var input: SurfaceTexture? = null
    private var output: Surface? = null

    open fun getRenderTransform() = floatArrayOf(1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f)

    fun setFrameSize(size: Size) {
        frameSize = size
    }

    fun enableShader(enable: Boolean, onEnable: (Boolean) -> Unit, onRender: (Boolean) -> Unit) {
        onEnable(false)
        onRender(false)
    }

    fun setShader(shaderProvider: ShaderProvider) {}

    fun registerInputSurface(texture: SurfaceTexture) {
        input = texture
    }

    fun unregisterInputSurface() {
        input = null
    }

    fun registerOutputSurface(surface: Surface) {
        output = surface
    }

    fun unregisterOutputSurface() {
        output = null
    }

    fun release() {
        if (isReleased) return
        isReleased = true
        releaseInternal()
    }

    open fun releaseInternal() {
        input?.release()
        input = null
        output = null
    }
}
