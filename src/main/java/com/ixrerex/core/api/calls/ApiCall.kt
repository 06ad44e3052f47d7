package com.ixrerex.core.api.calls

import com.ixrerex.core.models.ApiCallDataModel
import org.json.JSONObject

/** A backend call: its path, its body (a POST where there is one) and how its answer is read. */
abstract class ApiCall(val token: String) {
    val model = ApiCallDataModel(javaClass)

    abstract val path: String

    open val body: JSONObject? = null

    abstract fun parse(response: JSONObject): Any?
}
