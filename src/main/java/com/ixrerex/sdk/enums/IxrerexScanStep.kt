package com.ixrerex.sdk.enums

/** The steps a scan part reports to its interface. */
enum class IxrerexScanStep {
    PREPARE,
    STARTED,
    ATTACH_ACTIVITY,
    DIGITAL_IDENTITY_VIEW,
    THIRD_PARTY_VERIFICATION,
    PROCESSING,
    RETRY,
    CAN_FINISH,
}
