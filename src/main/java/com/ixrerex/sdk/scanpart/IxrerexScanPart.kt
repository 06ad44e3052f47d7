package com.ixrerex.sdk.scanpart

import android.net.Uri
import com.ixrerex.sdk.retry.IxrerexRetryReason

/** A part of the verification that the UI drives. */
interface IxrerexScanPart {
    fun start()

    fun retry(reason: IxrerexRetryReason)

    fun cancel()

    fun finish()

    /** Takes a deep link meant for this part; false where it isn't. */
    fun consume(uri: Uri): Boolean
}
