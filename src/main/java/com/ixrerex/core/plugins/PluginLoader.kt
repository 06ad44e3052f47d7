package com.ixrerex.core.plugins

/** Loads the SDK's plug-ins by class name; null where a plug-in isn't there. */
object PluginLoader {
    const val DIGITAL_IDENTITY = "com.ixrerex.digitalidentity.DigitalIdentityPlugin"
    const val DOC_FINDER = "com.ixrerex.core.extraction.docfinder.DocFinderPlugin"
    const val CAMERA_X = "com.ixrerex.camerax.CameraXManager"
    const val LIVENESS = "com.ixrerex.core.extraction.liveness.LivenessPlugin"

    fun <T> load(className: String, type: Class<T>): T? =
        runCatching { type.cast(Class.forName(className).getDeclaredConstructor().newInstance()) }.getOrNull()
}
