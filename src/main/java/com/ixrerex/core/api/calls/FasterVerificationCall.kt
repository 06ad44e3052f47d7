package com.ixrerex.core.api.calls

import org.json.JSONObject

/** Submits the faster verification with the ID found; its answer is the decision. */
class FasterVerificationCall(token: String) : ApiCall(token) {
    override val path = "/api/faster-verification"
    override val body: JSONObject = JSONObject().put("accepted", true)

    override fun parse(response: JSONObject): String = response.getString("status")
}
