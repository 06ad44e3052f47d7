/*
 * Drives the in-app web variant of the digital identity check. requestWebView asks for page
 * content, and the reply fills html and baseUrl before DIGITAL_IDENTITY_VIEW is emitted. The host
 * signals thirdPartyVerificationStarted; only in that step does consume accept the redirect link
 * and request the outcome. fileAttached is a second entry that uploads a file, and its reply also
 * leads to the outcome request. The outcome JSON decides between CAN_FINISH and RETRY, with the
 * result string saved on the model either way.
 */
package ixrerex.digitalidentity

import android.net.Uri

import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.log.Log
import com.ixrerex.core.Controller
import com.ixrerex.core.api.calls.DigitalIdentityFileCall
import com.ixrerex.core.api.calls.DigitalIdentityOutcomeCall
import com.ixrerex.core.api.calls.DigitalIdentityWebContentResult
import com.ixrerex.core.api.calls.DigitalIdentityWebViewCall
import com.ixrerex.core.interfaces.DigitalIdScanPartInterface
import com.ixrerex.core.models.ApiCallDataModel
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.core.network.ApiBinding
import com.ixrerex.core.scanpart.ScanPart
import com.ixrerex.core.util.LocaleUtil
import com.ixrerex.core.util.getBcp47
import com.ixrerex.core.util.getDeviceUtil
import com.ixrerex.sdk.credentials.IxrerexIDCredential
import com.ixrerex.sdk.enums.IxrerexScanMode
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.interfaces.IxrerexScanPartInterface
import com.ixrerex.sdk.retry.IxrerexRetryReason
import com.ixrerex.sdk.retry.IxrerexRetryReasonDigitalIdentity
import com.ixrerex.sdk.views.IxrerexAnimationView

import org.json.JSONObject

/**
 * Web flow: fetches page content, builds baseUrl for the view, then waits for the
 * "ixrerex-di-redirect" deep link before asking for the outcome.
 */
internal class DigitalIdentityWebScanPart(controller: Controller, credential: IxrerexIDCredential, model: DigitalIdScanPartModel, scanPartInterface: IxrerexScanPartInterface) : ScanPart(
    controller,
    credential,
    model,
    scanPartInterface
), DigitalIdScanPartInterface, ApiBinding {

    override val isCancelable: Boolean = true
    override val hasFallback: Boolean = false
    override val scanMode: IxrerexScanMode = IxrerexScanMode.WEB

    /**
     * Empty until the WebDigitalIdentityViewCall reply sets them.
     */
    override var baseUrl: String = ""
    override var html: String = ""

    /**
     * The locale falls back to "en-US" when LocaleUtil returns null, and the dark-mode flag
     * reflects the device's current setting.
     */
    private fun requestWebView() {
        sendScanStep(IxrerexScanStep.PREPARE)

        controller.backendManager.digitalIdentityWebView(
            controller.authorizationModel.token,
            (scanPartModel as DigitalIdScanPartModel).selectionModel.digitalDocumentType.type,
            LocaleUtil.getLocale(controller.context)?.getBcp47() ?: "en-US",
            getDeviceUtil().isDarkModeActive(controller.context)
        )
    }

    // region ScanPart overrides

    override val bindingClasses: Array<Class<*>> = arrayOf(
        DigitalIdentityWebViewCall::class.java,
        DigitalIdentityFileCall::class.java,
        DigitalIdentityOutcomeCall::class.java
    )

    override fun start() {
        super.start()

        // start and retry both only re-request the page; earlier html and baseUrl stay until the
        // new reply overwrites them.
        requestWebView()
    }

    override fun retry(reason: IxrerexRetryReason) {
        super.retry(reason)

        requestWebView()
    }

    override fun cancel() {
        super.cancel()

        // Cancels any pending backend call before reset.
        controller.backendManager.cancelCall(true)

        reset()
    }

    override fun getHelpAnimation(view: IxrerexAnimationView) {
    }

    override fun onResult(model: ApiCallDataModel, data: Any?) {
        when (model.call) {
            DigitalIdentityWebViewCall::class.java -> {
                // Emitted before the data type check, so it is sent even when the reply data is
                // unusable.
                sendScanStep(IxrerexScanStep.STARTED, analyticsScanData = analyticsScanData)

                val webViewResult = data as? DigitalIdentityWebContentResult ?: return
                html = webViewResult.html

                // Read back from the call's request data; absent or wrongly typed entries become
                // empty strings.
                val jwt = (model.data["DATA_JWT"] as? String) ?: ""
                val diSubType = (model.data["DATA_DI_SUBTYPE"] as? String) ?: ""
                val locale = (model.data["DATA_LOCALE"] as? String) ?: ""
                val darkMode = (model.data["DATA_DARK_MODE"] as? Boolean) ?: ""

                // Values are inserted as they are. For example, requestUrl "u", jwt "j", subtype
                // "abc", locale "en-US" and dark mode false give
                // u?jwt=j&di-subtype=ABC&locale=en-US&darkmode=false.
                baseUrl = webViewResult.requestUrl + "?jwt=$jwt&di-subtype=${diSubType.uppercase()}&locale=$locale&darkmode=$darkMode"

                sendScanStep(IxrerexScanStep.DIGITAL_IDENTITY_VIEW)
            }

            // The upload reply's data is ignored; its arrival alone triggers the outcome request.
            DigitalIdentityFileCall::class.java -> controller.backendManager.digitalIdentityOutcome(controller.authorizationModel.token)

            DigitalIdentityOutcomeCall::class.java -> {
                (data as? JSONObject)?.let { jwtResult ->
                    Log.d("DIGITAL ID - outcome: $data")
                    // optString returns "" when the key is missing, and that is then handled as a
                    // failure.
                    val result = jwtResult.optString("outcome")
                    (scanPartModel as DigitalIdScanPartModel).setResult(result)
                    // Compared after uppercasing, so "success" and "Success" both finish the part.
                    if (result.uppercase() == "SUCCESS") {
                        isComplete = true
                        sendScanStep(IxrerexScanStep.CAN_FINISH, scanPartModel)
                    } else {
                        // USER_CANCELLATION gets a fixed code; any other outcome is mapped through
                        // fromString.
                        val reasonCode = if (result.uppercase() == "USER_CANCELLATION") {
                            2
                        } else {
                            IxrerexRetryReasonDigitalIdentity.fromString(result)
                        }
                        val message = ErrorMessages.getErrorMessage(reasonCode, controller.context)
                        sendScanStep(IxrerexScanStep.RETRY, IxrerexRetryReason(reasonCode, message))
                    }
                }
            }
        }
    }

    override fun onError(model: ApiCallDataModel, t: Throwable) {
        controller.onError(t, model.call)
    }

    override fun consume(uri: Uri): Boolean {
        // Returns false for other hosts, and for the redirect outside THIRD_PARTY_VERIFICATION, so
        // a repeated or early link does not trigger a second outcome request.
        if (uri.host == "ixrerex-di-redirect") {
            return if ((scanPartModel as DigitalIdScanPartModel).scanStep == IxrerexScanStep.THIRD_PARTY_VERIFICATION) {
                Analytics.add(MobileEvents.userAction(event = "deeplink", value = uri.toString()))
                sendScanStep(IxrerexScanStep.PROCESSING)
                controller.backendManager.digitalIdentityOutcome(controller.authorizationModel.token)
                true
            } else {
                false
            }
        } else {
            return false
        }
    }

    // A picked file (the upload screen's, where there is no page) is sent for the session, then the outcome is asked for.
    override fun fileAttached(file: ByteArray) {
        // Calls only the base start, not this class's start, so no page request is made on this
        // path.
        super.start()
        sendScanStep(IxrerexScanStep.PROCESSING)
        controller.backendManager.digitalIdentityFile(controller.authorizationModel.token, file)
    }

    /**
     * Sets the step that consume requires before it accepts the redirect link.
     */
    override fun thirdPartyVerificationStarted() {
        sendScanStep(IxrerexScanStep.THIRD_PARTY_VERIFICATION)
    }
}
