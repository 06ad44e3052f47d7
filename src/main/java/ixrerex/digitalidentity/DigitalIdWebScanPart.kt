/*
 * Runs the web-based digital identity step of a scan. On start or retry it asks the backend for a
 * digital identity session. When the result arrives, it binds a Custom Tabs service for the
 * returned URL and moves the scan to THIRD_PARTY_VERIFICATION. The outcome comes back as a
 * deeplink in consume, which either completes the part or sends a retry reason. While verification
 * runs, ServiceHolder.instance points at this part so the session listeners can reach it; cancel
 * and finish clear it and unbind the tab session, and restore sets it again.
 */
package ixrerex.digitalidentity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.core.Controller
import com.ixrerex.core.api.calls.DigitalIdentityCall
import com.ixrerex.core.interfaces.ActivityAttacherInterface
import com.ixrerex.core.interfaces.DigitalIdScanPartInterface
import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.models.DigitalIdentityModel
import com.ixrerex.core.network.ApiBinding
import com.ixrerex.core.scanpart.ScanPart
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.retry.IxrerexRetryReasonDigitalIdentity
import com.ixrerex.sdk.views.IxrerexActivityAttacher
import com.ixrerex.sdk.views.IxrerexAnimationView

import java.util.Locale

import unnamed.CustomTabPackageSelector

internal class DigitalIdWebScanPart(
    controller: Controller,
    credential: IxrerexIDCredential,
    model: DigitalIdScanPartModel,
    scanPartInterface: IxrerexScanPartInterface
) : ScanPart(controller, credential, model, scanPartInterface), DigitalIdScanPartInterface,
    ActivityAttacherInterface, ApiBinding {

    override val scanMode: IxrerexScanMode = IxrerexScanMode.WEB
    override var baseUrl: String = ""
    override val isCancelable = true
    override val hasFallback: Boolean = false
    override var html: String = ""

    /**
     * Set only through setActivityAttacher; while it or its activity is null, onResult binds
     * nothing and sends no step.
     */
    private var activityAttacher: IxrerexActivityAttacher? = null
    /**
     * At most one live session: onResult unbinds the old one before replacing it, and cancel,
     * finish and the session listeners unbind it and set it to null.
     */
    var customTabSession: ChromeCustomTabManager? = null

    /**
     * DigitalIdentityCall is the only call class listed here, and it is the only call that
     * onResult and onError act on.
     */
    override val bindingClasses: Array<out Class<*>>
        get() = arrayOf(DigitalIdentityCall::class.java)

    override fun getHelpAnimation(view: IxrerexAnimationView) {}

    /**
     * A destroyed activity counts as missing. This only sends the request step; the attacher
     * arrives later through setActivityAttacher, so activityAttacher can still be stale or null
     * right after this returns.
     */
    fun ensureActivityAttached() {
        if (activityAttacher?.activity == null || activityAttacher?.activity?.isDestroyed == true) {
            sendScanStep(IxrerexScanStep.ATTACH_ACTIVITY) // if no activity is attached yet, request new one
        }
    }

    /**
     * Cancels the pending backend call, then clears ServiceHolder so the session listeners no
     * longer reach this part, unbinds the tab and resets.
     */
    override fun cancel() {
        super.cancel()
        controller.backendManager.cancelCall(true)

        ServiceHolder.instance = null
        customTabSession?.unbind()
        customTabSession = null

        reset()
    }

    /**
     * Handles an eIDAS deeplink while the third party verification is running.
     * Returns whether the deeplink was consumed.
     */
    override fun consume(data: Uri): Boolean {
        // Matches only the lowercase host eidas, and only while the model is in
        // THIRD_PARTY_VERIFICATION; any other link returns false and is left to other handlers.
        if (data.host == "EIDAS".lowercase(Locale.ROOT) && (scanPartModel as DigitalIdScanPartModel).scanStep == IxrerexScanStep.THIRD_PARTY_VERIFICATION) {
            Analytics.add(MobileEvents.userAction("deeplink", null, data.toString()))
            val error = data.getQueryParameter("error")
            // Success wins over error: ?success=true&error=2 completes the part. The parameter
            // counts as true for any value except false or 0, so ?success=1 also completes.
            if (data.getBooleanQueryParameter("success", false)) {
                (scanPartModel as DigitalIdScanPartModel).result = "SUCCESS".lowercase(Locale.getDefault())
                isComplete = true
                sendScanStep(IxrerexScanStep.CAN_FINISH, scanPartModel)
            } else if (error != null) {
                // Only the error value 2 keeps code 2; any other value, for example error=5,
                // becomes THIRD_PARTY_VERIFICATION_ERROR.
                val code = if (error == "2") 2 else IxrerexRetryReasonDigitalIdentity.THIRD_PARTY_VERIFICATION_ERROR
                val reason = IxrerexRetryReason(code, ErrorMessages.getErrorMessage(code, controller.context))
                sendScanStep(IxrerexScanStep.RETRY, reason)
            }
            // A matching link with neither success nor error is still consumed, and the step does
            // not change.
            return true
        }
        return false
    }

    override fun finish() {
        super.finish()

        ServiceHolder.instance = null
        customTabSession?.unbind()
        customTabSession = null
    }

    override fun onError(model: ApiCallDataModel, throwable: Throwable?) {
        controller.onError(throwable, model.call)
    }

    override fun onResult(model: ApiCallDataModel, result: Any?) {
        when (model.call) {
            DigitalIdentityCall::class.java -> {
                // The nullable type check also passes for null, which the following let then
                // skips, so a null result does nothing.
                if (result is DigitalIdentityModel?) {
                    result?.let {
                        ensureActivityAttached()
                        // The activity can still be null right after ensureActivityAttached, and
                        // in that case no tab is bound and no step is sent.
                        activityAttacher?.activity?.let { activity ->

                            ServiceHolder.instance = this
                            customTabSession?.unbind()
                            customTabSession = ChromeCustomTabManager(activity).apply {
                                val connection = CustomTabsConnection(this, it.url)
                                this.connection = connection
                                this.activity?.let { context ->
                                    val packages = getPackagesHandlingUrl(it.url)
                                    CustomTabPackageSelector.select(context, packages)?.let { selectedPackage ->
                                        val finalPackage =
                                            if (packages.contains("com.android.chrome")) "com.android.chrome"
                                            else selectedPackage

                                        connection.apply {
                                            setApplicationContext(context.applicationContext)

                                            val intent =
                                                Intent("android.support.customtabs.action.CustomTabsService")
                                            // Throws IllegalArgumentException on an empty package,
                                            // because Android rejects implicit service intents.
                                            require(finalPackage.isNotEmpty()) { "Service Intents must be explicit" }
                                            intent.setPackage(finalPackage)

                                            // BIND_AUTO_CREATE starts the service on bind, and
                                            // BIND_WAIVE_PRIORITY keeps the binding from raising
                                            // the service's process priority.
                                            context.bindService(
                                                intent,
                                                connection,
                                                Context.BIND_AUTO_CREATE or Context.BIND_WAIVE_PRIORITY
                                            )
                                        }
                                    } ?: return controller.onError(ActivityNotFoundException("No Custom Tabs browser opens ${it.url}"), model.call)
                                }
                            }
                            // Sent after apply even when the manager's own activity was null and
                            // nothing was bound.
                            sendScanStep(IxrerexScanStep.THIRD_PARTY_VERIFICATION)
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers again only while in THIRD_PARTY_VERIFICATION, so a restored part still gets the
     * session end events.
     */
    override fun restore() {
        if ((scanPartModel as DigitalIdScanPartModel).scanStep == IxrerexScanStep.THIRD_PARTY_VERIFICATION) {
            ServiceHolder.instance = this
        }
        super.restore()
    }

    /**
     * After super.retry, this repeats the start sequence; the new result comes back through
     * onResult.
     */
    override fun retry(reason: IxrerexRetryReason) {
        super.retry(reason)
        ensureActivityAttached()

        sendScanStep(IxrerexScanStep.PREPARE)

        controller.backendManager.digitalIdentity(
            controller.authorizationModel.token,
            (scanPartModel as DigitalIdScanPartModel).documentType.idType
        )
    }

    override fun setActivityAttacher(activityAttacher: IxrerexActivityAttacher) {
        this.activityAttacher = activityAttacher
    }

    /**
     * Sends PREPARE and then requests a session for the model's document type; the response
     * arrives in onResult or onError.
     */
    override fun start() {
        super.start()

        ensureActivityAttached()

        sendScanStep(IxrerexScanStep.PREPARE)

        controller.backendManager.digitalIdentity(
            controller.authorizationModel.token,
            (scanPartModel as DigitalIdScanPartModel).documentType.idType
        )
    }

    override fun thirdPartyVerificationStarted() {}
}
