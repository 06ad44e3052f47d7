/*
 * Base of the scan parts. sendScanStep records each step in the model, logs an analytics event
 * when metadata is given, and then tells the interface. start, retry and restore add the part as a
 * binding to the backend manager when it implements ApiBinding; cancel and finish remove it. The
 * part therefore hears backend answers only between those calls.
 */
package com.ixrerex.core.scanpart

import android.net.Uri
import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MetaInfo
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.core.Controller
import com.ixrerex.core.models.ScanPartModel
import com.ixrerex.core.network.ApiBinding
import com.ixrerex.sdk.credentials.IxrerexCredential
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.scanpart.IxrerexScanPart
import com.ixrerex.sdk.views.IxrerexAnimationView

/**
 * A part of the verification: it sends its steps to [scanPartInterface] and keeps the last one in
 * its model. While it runs, a part that is an [ApiBinding] gets the answers of its backend calls.
 */
abstract class ScanPart(
    val controller: Controller,
    val credential: IxrerexCredential,
    val scanPartModel: ScanPartModel,
    private val scanPartInterface: IxrerexScanPartInterface,
) : IxrerexScanPart {

    var isComplete = false

    /**
     * Lazy, so scanMode is read only on first use, after the subclass has been built.
     */
    val analyticsScanData: MetaInfo by lazy { MetaInfo().apply { put("scanMode", scanMode.name) } }

    abstract val isCancelable: Boolean
    abstract val hasFallback: Boolean
    abstract val scanMode: IxrerexScanMode

    abstract fun getHelpAnimation(view: IxrerexAnimationView)

    fun sendScanStep(step: IxrerexScanStep, data: Any? = null, analyticsScanData: MetaInfo? = null) {
        scanPartModel.scanStep = step
        // An event is logged only when metadata is passed; for example, PROCESSING gives the event
        // name scanStepPROCESSING.
        analyticsScanData?.let { Analytics.add(MobileEvents.misc("scanStep${step.name}", it)) }
        scanPartInterface.onScanStep(step, data)
    }

    override fun start() {
        bind()
    }

    override fun retry(reason: IxrerexRetryReason) {
        bind()
    }

    override fun cancel() {
        unbind()
    }

    override fun finish() {
        unbind()
    }

    open fun restore() {
        bind()
    }

    open fun reset() {
        // Clears completion and the stored step but leaves the backend binding as it is.
        isComplete = false
        scanPartModel.scanStep = null
    }

    override fun consume(uri: Uri): Boolean = false

    private fun bind() {
        (this as? ApiBinding)?.let { controller.backendManager.addBinding(it) }
    }

    private fun unbind() {
        (this as? ApiBinding)?.let { controller.backendManager.removeBinding(it) }
    }
}
