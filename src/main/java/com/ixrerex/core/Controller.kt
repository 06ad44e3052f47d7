package com.ixrerex.core

import com.ixrerex.core.models.AuthorizationModel
import com.ixrerex.core.network.BackendConfigInterface
import com.ixrerex.core.network.BackendManager
import com.ixrerex.core.network.DefaultBackendConfig
import com.ixrerex.sdk.enums.IxrerexDataCenter

/** One verification session: its context, its token, the backend of its data centre, and where errors go. */
class Controller(
    val context: MobileContext,
    val authorizationModel: AuthorizationModel,
    dataCenter: IxrerexDataCenter,
    private val errorListener: (Throwable?, Class<*>) -> Unit,
) {
    val backendManager = BackendManager(
        ServiceLocator.getServiceImplementation(BackendConfigInterface::class.java) { DefaultBackendConfig() }.url(dataCenter)
    )

    /** A backend call failed. */
    fun onError(t: Throwable?, call: Class<*>) = errorListener(t, call)
}
