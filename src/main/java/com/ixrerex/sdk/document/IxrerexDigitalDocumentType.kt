package com.ixrerex.sdk.document

/** The kinds of digital document a credential can ask for. */
enum class IxrerexDigitalDocumentType {
    MASTERCARD,
    DIGITAL_DRIVING_LICENSE_PDF,
    EIDAS,
    TRUST_CHECK,
}
