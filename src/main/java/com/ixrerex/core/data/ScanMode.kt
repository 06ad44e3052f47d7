package com.ixrerex.core.data

/** The liveness scan mode. */
enum class ScanMode { IXREREX_STANDARD, IXREREX_PREMIUM }
