package com.ixrerex.sdk.enums

/** Why a scan part falls back to another way of capture. */
enum class IxrerexFallbackReason { SCANNING_ERROR }
