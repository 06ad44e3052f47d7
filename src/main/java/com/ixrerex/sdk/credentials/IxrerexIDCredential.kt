package com.ixrerex.sdk.credentials

import com.ixrerex.core.models.PhysicalIdScanPartModel
import com.ixrerex.sdk.consent.IxrerexLegalStatement
import com.ixrerex.sdk.document.IxrerexDigitalDocument
import com.ixrerex.sdk.document.IxrerexDocumentType
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import java.io.Serializable

/**
 * An identity credential: the user's country (ISO 3), the digital documents it accepts, the ID the
 * backend already found for the user where it found one, the faster verification it offers, and the
 * physical ID it asks to be scanned, where it asks for one.
 */
class IxrerexIDCredential(
    val country: String,
    val digitalDocuments: List<IxrerexDigitalDocument>,
    val lookupResult: LookupResult? = null,
    val fasterVerification: FasterVerification? = null,
    val brandingEnabled: Boolean = false,
    val physicalId: PhysicalIdScanPartModel? = null,
    /** The parts the user provides other than the documents: FACE, a liveness scan. */
    val parts: List<IxrerexCredentialPart> = emptyList(),
) : IxrerexCredential() {

    /** An ID found for the user: its type and country (ISO 3), and the statement shown with it. */
    class LookupResult(val documentType: IxrerexDocumentType, val country: String, val legalStatement: IxrerexLegalStatement?) : Serializable

    /** A verification with the ID found instead of a scan, and the statement the user accepts for it. */
    class FasterVerification(val legalStatement: IxrerexLegalStatement?) : Serializable
}
