/*
 * Ends verification from navigation state when engagement signals are unavailable. This needs
 * navigation event 6 together with ON_RESUME or ON_DESTROY; null states and every other
 * combination are only logged.
 */
package ixrerex.digitalidentity

import androidx.lifecycle.Lifecycle

import com.ixrerex.commons.log.Log
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.retry.IxrerexRetryReason

internal class SessionStateObserver(val session: ChromeCustomTabManager) {
    fun observe(state: SessionState?) {
        Log.d("ChromeCustomTabManager", "session state $state")
        if (state != null && state.navigationEvent == 6 && !session.engagementSignalsAvailable &&
            (state.lifecycleEvent == Lifecycle.Event.ON_RESUME || state.lifecycleEvent == Lifecycle.Event.ON_DESTROY)
        ) {
            Log.d("ChromeCustomTabManager", "Session ends from $state")

            // Same clean-up as EngagementSessionListener: the registration is cleared first, so
            // repeated states find nothing, and RETRY with code 2 is sent only in
            // THIRD_PARTY_VERIFICATION.
            ServiceHolder.instance?.let {
                ServiceHolder.instance = null
                it.customTabSession?.unbind()
                it.customTabSession = null
                if ((it.scanPartModel as DigitalIdScanPartModel).scanStep == IxrerexScanStep.THIRD_PARTY_VERIFICATION) {
                    val reason = IxrerexRetryReason(
                        2,
                        ErrorMessages.getErrorMessage(
                            2, it.controller.context
                        )
                    )
                    it.sendScanStep(IxrerexScanStep.RETRY, reason)
                }
            }

            // The manager's own binding is released even when no part was registered.
            session.unbind()
        }
    }
}
