package com.ixrerex.core.api.calls

import android.util.Base64
import com.ixrerex.core.models.DigitalIdentityModel
import com.ixrerex.core.models.DigitalIdentityResultModel
import com.ixrerex.sdk.document.IxrerexDigitalDocumentType
import org.json.JSONObject

/** Where the digital identity of a document type is verified. */
class DigitalIdentityCall(
    token: String,
    idType: IxrerexDigitalDocumentType,
    provider: String?,
    country: String?,
) : ApiCall(token) {
    override val path = "/api/digital-identity"
    override val body: JSONObject = JSONObject().put("idType", idType.name).put("provider", provider).put("country", country)

    override fun parse(response: JSONObject) = DigitalIdentityModel(response.getString("url"))
}

/** The page that verifies a digital identity in the app; the values it was asked with are in the model's data. */
class DigitalIdentityWebViewCall(
    token: String,
    type: IxrerexDigitalDocumentType,
    locale: String,
    darkMode: Boolean,
) : ApiCall(token) {
    override val path = "/api/digital-identity/web-view"
    override val body: JSONObject = JSONObject().put("type", type.name).put("locale", locale).put("darkMode", darkMode)

    init {
        model.data[DATA_JWT] = token
        model.data[DATA_DI_SUBTYPE] = type.name
        model.data[DATA_LOCALE] = locale
        model.data[DATA_DARK_MODE] = darkMode
    }

    override fun parse(response: JSONObject) =
        DigitalIdentityWebContentResult(response.getString("html"), response.getString("requestUrl"))

    companion object {
        const val DATA_JWT = "DATA_JWT"
        const val DATA_DI_SUBTYPE = "DATA_DI_SUBTYPE"
        const val DATA_LOCALE = "DATA_LOCALE"
        const val DATA_DARK_MODE = "DATA_DARK_MODE"
    }
}

/** The page's content, and the address it is shown under. */
class DigitalIdentityWebContentResult(val html: String, val requestUrl: String)

/** The file the user picked for the session's digital document (a PDF), sent for verification. */
class DigitalIdentityFileCall(token: String, file: ByteArray) : ApiCall(token) {
    override val path = "/api/digital-identity/file"
    override val body: JSONObject = JSONObject().put("file", Base64.encodeToString(file, Base64.NO_WRAP))

    override fun parse(response: JSONObject) = response
}

/** The outcome of the page, once the user has left it. */
class DigitalIdentityOutcomeCall(token: String) : ApiCall(token) {
    override val path = "/api/digital-identity/outcome"

    override fun parse(response: JSONObject) = response
}

/** The decision of the third party that verified the digital identity. */
class DigitalIdentityResultCall(token: String) : ApiCall(token) {
    override val path = "/api/digital-identity/result"

    override fun parse(response: JSONObject) = DigitalIdentityResultModel(
        if (response.optString("status") == "SUCCESS") DigitalIdentityResultModel.Decision.SUCCESS
        else DigitalIdentityResultModel.Decision.FAILURE
    )
}
