package com.ixrerex.commons.camera.renderer.opengl

/** A shader the preview is drawn with. */
interface ShaderProvider
