package com.ixrerex.sdk.interfaces

import com.ixrerex.sdk.enums.IxrerexScanStep

/** Receives the steps of a scan part, with the step's data (a retry reason, the finished model, ...). */
interface IxrerexScanPartInterface {
    fun onScanStep(scanStep: IxrerexScanStep, data: Any?)
}
