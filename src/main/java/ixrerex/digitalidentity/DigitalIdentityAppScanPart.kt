/*
 * Runs an identity check in an outside app. start and retry make sure an activity is attached and
 * then ask the backend for a digital identity session. When the DigitalIdentityCall reply arrives,
 * the class publishes itself in AppScanPartHolder, enables TrustCheckResultReceiver and launches
 * the returned URL through PlatformCompat, passing a one-shot broadcast PendingIntent aimed at
 * that receiver. A DigitalIdentityResultCall reply then either finishes the part or asks for a
 * retry. cancel undoes the holder entry and the receiver state, and restore re-publishes the
 * instance when the saved step is THIRD_PARTY_VERIFICATION.
 */
package ixrerex.digitalidentity

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import com.ixrerex.core.Controller
import com.ixrerex.core.api.calls.DigitalIdentityCall
import com.ixrerex.core.api.calls.DigitalIdentityResultCall
import com.ixrerex.core.interfaces.ActivityAttacherInterface
import com.ixrerex.core.interfaces.DigitalIdScanPartInterface
import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.models.DigitalIdentityModel
import com.ixrerex.core.models.DigitalIdentityResultModel
import com.ixrerex.core.network.ApiBinding
import com.ixrerex.core.scanpart.ScanPart
import com.ixrerex.core.scanpart.TrustCheckResultReceiver
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.enums.IxrerexCredentialPart
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.retry.IxrerexRetryReasonDigitalIdentity
import com.ixrerex.sdk.views.IxrerexActivityAttacher
import com.ixrerex.sdk.views.IxrerexAnimationView

import java.util.Locale

import unnamed.PlatformCompat

internal class DigitalIdentityAppScanPart(controller: Controller, credential: IxrerexIDCredential, model: DigitalIdScanPartModel, scanPartInterface: IxrerexScanPartInterface) : ScanPart(
    controller,
    credential,
    model,
    scanPartInterface
), DigitalIdScanPartInterface, ActivityAttacherInterface, ApiBinding {

    override val isCancelable: Boolean = true
    override val hasFallback: Boolean = false
    override val scanMode: IxrerexScanMode = IxrerexScanMode.WEB

    /**
     * Required by DigitalIdScanPartInterface; this class never assigns them, so both stay empty.
     */
    override var baseUrl: String = ""
    override var html: String = ""

    /**
     * Null until the host calls setActivityAttacher; it is only read, never cleared, here.
     */
    private var activityAttacher: IxrerexActivityAttacher? = null

    /**
     * Switches the manifest receiver on or off at runtime, with DONT_KILL_APP so the running
     * process survives the change. onResult enables it just before launch and cancel disables it.
     */
    private fun setTrustCheckReceiverEnabled(enabled: Boolean) {
        val componentName = ComponentName(controller.context, TrustCheckResultReceiver::class.java)
        val state = if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        controller.context.packageManager.setComponentEnabledSetting(
            componentName,
            state,
            PackageManager.DONT_KILL_APP
        )
    }

    /**
     * A missing and a destroyed activity are handled alike. It only emits ATTACH_ACTIVITY and does
     * not wait, so callers continue at once.
     */
    private fun checkActivityAttached() {
        val activity = activityAttacher?.activity
        if (activity == null || activity.isDestroyed) {
            sendScanStep(IxrerexScanStep.ATTACH_ACTIVITY)
        }
    }

    /**
     * The provider comes from the first credential part marked DIGITAL and is null when there is
     * none. The reply comes back through onResult as DigitalIdentityCall.
     */
    private fun requestDigitalIdentity() {
        sendScanStep(IxrerexScanStep.PREPARE)

        (scanPartModel as DigitalIdScanPartModel).documentType.apply {
            controller.backendManager.digitalIdentity(
                controller.authorizationModel.token,
                idType,
                parts.firstOrNull { it.part == IxrerexCredentialPart.DIGITAL }?.options?.provider,
                (scanPartModel as DigitalIdScanPartModel).country.isoCode
            )
        }
    }

    // region ScanPart overrides

    override val bindingClasses: Array<Class<*>> = arrayOf(
        DigitalIdentityCall::class.java,
        DigitalIdentityResultCall::class.java
    )

    override fun start() {
        super.start()

        // Checked before the request so that the host has a chance to attach an activity before
        // the reply needs one.
        checkActivityAttached()

        requestDigitalIdentity()
    }

    override fun retry(reason: IxrerexRetryReason) {
        super.retry(reason)

        // Same sequence as start, so a retry opens a fresh session rather than reusing the old
        // URL.
        checkActivityAttached()

        requestDigitalIdentity()
    }

    /**
     * Dispatches on the call class; data of an unexpected type makes the branch return silently.
     */
    override fun onResult(model: ApiCallDataModel, data: Any?) {
        when (model.call) {
            DigitalIdentityCall::class.java -> {
                val digitalIdentity = data as? DigitalIdentityModel ?: return

                checkActivityAttached()
                // If the host still has no activity, nothing is launched and no further step is
                // sent.
                val activity = activityAttacher?.activity ?: return

                // Published before launching; cancel clears it and restore sets it again.
                AppScanPartHolder.instance = this
                sendScanStep(IxrerexScanStep.THIRD_PARTY_VERIFICATION)

                val url = digitalIdentity.url

                // Enabled before the PendingIntent that targets it is created and handed over.
                setTrustCheckReceiverEnabled(true)
                // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier intent, and
                // ONE_SHOT lets it fire once. From Android S (API 31) mutability must be stated,
                // so FLAG_MUTABLE is added only there.
                PlatformCompat.launchInvokeActivity(
                    activity,
                    url,
                    PendingIntent.getBroadcast(
                        activity, 0, Intent(activity, TrustCheckResultReceiver::class.java),
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) (PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE) else (PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_CANCEL_CURRENT)
                    )
                )
            }

            DigitalIdentityResultCall::class.java -> {
                val digitalIdentityResult = data as? DigitalIdentityResultModel ?: return
                when (digitalIdentityResult.status) {
                    DigitalIdentityResultModel.Decision.SUCCESS -> {
                        scanPartModel.apply {
                            (this as DigitalIdScanPartModel).setResult(digitalIdentityResult.status.toString().lowercase(Locale.getDefault()))
                            isComplete = true
                            sendScanStep(IxrerexScanStep.CAN_FINISH, this)
                        }
                    }

                    else -> {
                        // Every status other than SUCCESS maps to this single reason.
                        val reason = IxrerexRetryReasonDigitalIdentity.THIRD_PARTY_VERIFICATION_ERROR
                        val message = ErrorMessages.getErrorMessage(reason, controller.context)
                        sendScanStep(IxrerexScanStep.RETRY, IxrerexRetryReason(reason, message))
                    }
                }
            }
        }
    }

    override fun onError(model: ApiCallDataModel, t: Throwable) {
        controller.onError(t, model.call)
    }

    override fun getHelpAnimation(view: IxrerexAnimationView) {
    }

    /**
     * Stops the pending backend call, drops the holder entry and disables the receiver before
     * reset.
     */
    override fun cancel() {
        super.cancel()

        controller.backendManager.cancelCall(true)
        AppScanPartHolder.instance = null
        setTrustCheckReceiverEnabled(false)

        reset()
    }

    /**
     * Claims every URI, so no deep link reaches other handlers while this part is active.
     */
    override fun consume(uri: Uri): Boolean {
        return true
    }

    override fun setActivityAttacher(activityAttacher: IxrerexActivityAttacher) {
        this.activityAttacher = activityAttacher
    }

    override fun restore() {
        // re-register this scan part when restored during third-party verification
        if ((scanPartModel as DigitalIdScanPartModel).scanStep == IxrerexScanStep.THIRD_PARTY_VERIFICATION)
            AppScanPartHolder.instance = this
        super.restore()
    }

    override fun thirdPartyVerificationStarted() {}
}
