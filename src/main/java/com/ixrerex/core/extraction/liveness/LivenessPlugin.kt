/*
 * The liveness scan part. It supplies an overlay and an extraction client built from the
 * controller's context, its scope provider and its LivenessSettingsModel. It reports itself as
 * preloaded and usable without checking the controller. LivenessOverlay passes update data of type
 * Positioning or CaptureState to its animator and ignores any other data.
 */
package com.ixrerex.core.extraction.liveness

import androidx.annotation.Keep
import com.ixrerex.core.Controller
import com.ixrerex.core.MobileContext
import com.ixrerex.core.extraction.ExtractionClient
import com.ixrerex.core.extraction.ExtractionUpdateInterface
import com.ixrerex.core.models.LivenessSettingsModel
import com.ixrerex.core.overlay.Overlay
import com.ixrerex.core.plugins.ExtractionPlugin
import ixrerex.dui.CaptureState
import ixrerex.dui.LivenessPositionAnimator
import ixrerex.dui.Positioning
import ixrerex.liveness.LivenessExtractionClient

/** The liveness scan part: its client runs the liveness engine on the camera's frames. */
@Keep
class LivenessPlugin : ExtractionPlugin {
    override val version: String = "4.19.1 (7)"

    override fun getOverlay(mobileContext: MobileContext): Overlay = LivenessOverlay(mobileContext)

    override fun getExtractionClient(controller: Controller): ExtractionClient =
        LivenessExtractionClient(controller.context, controller.scopeProvider, controller.dataManager[LivenessSettingsModel::class.java])

    /**
     * Always true, whatever the controller holds.
     */
    override fun isPreloaded(controller: Controller) = true

    /**
     * Always true; the controller is not inspected.
     */
    override fun isUsable(controller: Controller) = true
}

/** The liveness overlay: the engine's capture states and positioning hints become [animator]'s prompts. */
class LivenessOverlay(context: MobileContext) : Overlay(context) {
    val animator = LivenessPositionAnimator()

    override fun update(update: ExtractionUpdateInterface) {
        // Update data of any other type falls through and is ignored.
        when (val data = update.data) {
            is Positioning -> animator.onPositioning(data)
            is CaptureState -> animator.onCaptureState(data)
        }
    }
}
