package com.ixrerex.core.api.calls

import com.ixrerex.core.util.map
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.document.IxrerexDigitalDocumentType
import org.json.JSONObject

/** The credential of the session. */
class CredentialCall(token: String) : ApiCall(token) {
    override val path = "/api/credential"

    override fun parse(response: JSONObject) = IxrerexIDCredential(
        response.getString("country"),
        (response.optJSONArray("digitalDocuments") ?: org.json.JSONArray()).map {
            IxrerexDigitalDocument(
                IxrerexDigitalDocumentType.valueOf(it.getString("type")),
                it.getString("title"),
                it.optString("provider").ifEmpty { null },
                it.optString("logoUrl").ifEmpty { null },
            )
        },
    )
}
