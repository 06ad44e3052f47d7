package com.ixrerex.sdk.retry

import java.io.Serializable

/** Why a scan part asks to be retried: a code and the text to show. */
class IxrerexRetryReason(val code: Int, val message: String) : Serializable
