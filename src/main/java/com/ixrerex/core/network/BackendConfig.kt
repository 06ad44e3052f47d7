package com.ixrerex.core.network

import com.ixrerex.sdk.enums.IxrerexDataCenter

/** Where the backend of a data centre is; set through ServiceLocator to point elsewhere. */
interface BackendConfigInterface {
    fun url(dataCenter: IxrerexDataCenter): String
}

class DefaultBackendConfig : BackendConfigInterface {
    override fun url(dataCenter: IxrerexDataCenter) = "https://${dataCenter.name.lowercase()}.api.ixrerex.invalid"
}
