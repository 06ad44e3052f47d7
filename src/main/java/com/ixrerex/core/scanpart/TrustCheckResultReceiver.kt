package com.ixrerex.core.scanpart

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixrerex.sdk.enums.IxrerexScanStep
import ixrerex.digitalidentity.AppScanPartHolder

/** Gets the trust check's callback and asks the backend for its decision. */
class TrustCheckResultReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val scanPart = AppScanPartHolder.instance ?: return
        scanPart.sendScanStep(IxrerexScanStep.PROCESSING)
        scanPart.controller.backendManager.digitalIdentityResult(scanPart.controller.authorizationModel.token)
    }
}
