package com.ixrerex.sdk.enums

/** How a scan part acquires its data. */
enum class IxrerexScanMode {
    WEB,
}
