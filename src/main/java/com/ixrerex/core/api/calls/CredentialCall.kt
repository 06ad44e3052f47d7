package com.ixrerex.core.api.calls

import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.core.util.map
import com.ixrerex.sdk.consent.IxrerexLegalStatement
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.document.IxrerexDigitalDocumentType
import com.ixrerex.sdk.document.IxrerexDocumentType
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.termsofuse.IxrerexTermsOfUse
import org.json.JSONObject

/** The credential of the session, its terms of use where it has them, and its settings. */
class CredentialCall(token: String) : ApiCall(token) {

    class Answer(val credential: IxrerexIDCredential, val termsOfUse: IxrerexTermsOfUse?, val settings: JSONObject)

    override val path = "/api/credential"

    private fun JSONObject.legalStatement() = optJSONObject("legalStatement")?.let { IxrerexLegalStatement(it.optString("text")) }

    override fun parse(response: JSONObject) = Answer(IxrerexIDCredential(
        response.getString("country"),
        (response.optJSONArray("digitalDocuments") ?: org.json.JSONArray()).map {
            IxrerexDigitalDocument(
                IxrerexDigitalDocumentType.valueOf(it.getString("type")),
                it.getString("title"),
                it.optString("provider").ifEmpty { null },
                it.optString("logoUrl").ifEmpty { null },
            )
        },
        response.optJSONObject("lookupResult")?.let {
            IxrerexIDCredential.LookupResult(IxrerexDocumentType.valueOf(it.getString("documentType")), it.getString("country"), it.legalStatement())
        },
        response.optJSONObject("fasterVerification")?.let { IxrerexIDCredential.FasterVerification(it.legalStatement()) },
        response.optBoolean("brandingEnabled"),
        response.optJSONObject("physicalId")?.let { PhysicalIdScanPartModel().apply { fromString(it.toString()) } },
        response.optJSONArray("parts")?.let { parts -> (0 until parts.length()).map { IxrerexCredentialPart.valueOf(parts.getString(it)) } }.orEmpty(),
    ), response.optJSONObject("termsOfUse")?.let { IxrerexTermsOfUse(it.optString("text"), it.optString("url").ifEmpty { null }) },
        response.optJSONObject("settings") ?: JSONObject())
}
