package com.ixrerex.core.network

import com.ixrerex.core.models.ApiCallDataModel

/** Gets the answers of the backend calls in [bindingClasses]. */
interface ApiBinding : ApiErrorBinding {
    val bindingClasses: Array<out Class<*>>

    fun onResult(model: ApiCallDataModel, data: Any?)
}
