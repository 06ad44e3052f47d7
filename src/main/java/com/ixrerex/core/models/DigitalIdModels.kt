package com.ixrerex.core.models

import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.document.IxrerexDigitalDocumentType
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import java.io.Serializable

/** A document type and the parts the user provides for it. */
class DocumentTypeModel(val idType: IxrerexDigitalDocumentType, val parts: List<DocumentPartModel>) : Serializable

/** One part of a document type, with its options. */
class DocumentPartModel(val part: IxrerexCredentialPart, val options: PartOptionsModel?) : Serializable

/** The provider that serves a part. */
class PartOptionsModel(val provider: String?) : Serializable

/** The digital document the user selected. */
class SelectionModel(val digitalDocumentType: IxrerexDigitalDocument) : Serializable

/** A country by its ISO 3 code. */
class CountryModel(val isoCode: String) : Serializable

/** Where the digital identity is verified. */
class DigitalIdentityModel(val url: String)

/** The decision on a digital identity. */
class DigitalIdentityResultModel(val status: Decision) {
    enum class Decision { SUCCESS, FAILURE }
}
