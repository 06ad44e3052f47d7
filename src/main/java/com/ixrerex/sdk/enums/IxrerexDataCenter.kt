package com.ixrerex.sdk.enums

/** Where the verification backend of an account runs. */
enum class IxrerexDataCenter {
    US, EU, SG
}
