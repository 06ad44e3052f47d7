/*
 * Reacts to a Custom Tab session ending through engagement signals. It unbinds the reporting
 * session and, if a part is registered in ServiceHolder, clears the registration, unbinds the
 * part's own session and sends RETRY with code 2 when the part is still in third-party
 * verification.
 */
package ixrerex.digitalidentity

import android.os.Bundle

import com.ixrerex.commons.log.Log
import com.ixrerex.core.models.DigitalIdScanPartModel
import com.ixrerex.sdk.enums.IxrerexScanStep
import com.ixrerex.sdk.retry.IxrerexRetryReason

internal class EngagementSessionListener(
    private val session: ChromeCustomTabManager
) {
    fun onSessionEnded(didUserEngage: Boolean, extras: Bundle) {
        Log.d("ChromeCustomTabManager", "Session ends from engagement signals")
        session.unbind()

        // ServiceHolder is cleared first, so a later end event from the observer finds no part and
        // sends no second retry.
        ServiceHolder.instance?.let {
            ServiceHolder.instance = null
            it.customTabSession?.unbind()
            it.customTabSession = null

            if ((it.scanPartModel as DigitalIdScanPartModel).scanStep == IxrerexScanStep.THIRD_PARTY_VERIFICATION) {
                val reason = IxrerexRetryReason(
                    2,
                    ErrorMessages.getErrorMessage(2, it.controller.context)
                )
                it.sendScanStep(IxrerexScanStep.RETRY, reason)
            }
        }
    }

    /**
     * Scroll signals are ignored.
     */
    fun onGreatestScrollPercentageIncreased(scrollPercentage: Int, extras: Bundle?) {}

    fun onVerticalScrollEvent(isDirectionUp: Boolean, extras: Bundle?) {}
}
