package com.ixrerex.sdk.enums

/** A part of a credential that the user provides. */
enum class IxrerexCredentialPart {
    DIGITAL,
    FACE,
}
