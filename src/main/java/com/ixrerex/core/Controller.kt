package com.ixrerex.core

import com.ixrerex.commons.camera.CameraManagerInterface
import com.ixrerex.core.models.AuthorizationModel
import com.ixrerex.core.models.ExtractionModeModel
import com.ixrerex.core.network.BackendConfigInterface
import com.ixrerex.core.network.BackendManager
import com.ixrerex.core.network.DefaultBackendConfig
import com.ixrerex.core.persistence.DataManager
import com.ixrerex.core.plugins.ExtractionPlugin
import com.ixrerex.core.plugins.PluginLoader
import com.ixrerex.core.scope.ScopeProviderInterface
import com.ixrerex.sdk.enums.IxrerexDataCenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * One verification session: its context, its token, the backend of its data centre, its models and
 * settings, the plug-ins it preloads, and where errors go.
 */
class Controller(
    val context: MobileContext,
    val authorizationModel: AuthorizationModel,
    dataCenter: IxrerexDataCenter,
    private val errorListener: (Throwable?, Class<*>) -> Unit,
) {
    val backendManager = BackendManager(
        ServiceLocator.getServiceImplementation(BackendConfigInterface::class.java) { DefaultBackendConfig() }.url(dataCenter)
    )

    val dataManager = DataManager(context)

    val scopeProvider = object : ScopeProviderInterface {
        override val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    /** Preloads the plug-ins that the settings turn on: the document finder's models. */
    fun preloadPlugins() {
        if (!dataManager[ExtractionModeModel::class.java].docFinderEnabled) return
        val docFinder = PluginLoader.load(PluginLoader.DOC_FINDER, ExtractionPlugin::class.java) ?: return
        if (!docFinder.isPreloaded(this)) docFinder.preload(this)
    }

    /** A new camera, from the CameraX plug-in; null where it isn't there. */
    fun loadCameraManager(): CameraManagerInterface? = PluginLoader.load(PluginLoader.CAMERA_X, CameraManagerInterface::class.java)

    /** A backend call failed. */
    fun onError(t: Throwable?, call: Class<*>) = errorListener(t, call)
}
