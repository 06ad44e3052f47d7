package com.ixrerex.sdk.views

import android.app.Activity
import com.ixrerex.core.interfaces.ActivityAttacherInterface
import com.ixrerex.sdk.scanpart.IxrerexScanPart

/** Hands a scan part that needs one the activity it may start screens from. */
class IxrerexActivityAttacher(val activity: Activity?) {
    fun attach(scanPart: IxrerexScanPart) {
        (scanPart as? ActivityAttacherInterface)?.setActivityAttacher(this)
    }
}
