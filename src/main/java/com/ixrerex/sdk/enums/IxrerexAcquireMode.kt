package com.ixrerex.sdk.enums

/** How the user provides a document. */
enum class IxrerexAcquireMode {
    FILE,
}
