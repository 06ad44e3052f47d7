/*
 * Liveness scan animator, built on a LivenessAnimationHandler, that turns capture states and
 * positioning hints into on-screen prompts. Each callback first lets ScanAnimator handle the
 * value, then picks a prompt string by comparing against known values. A value that matches none
 * leaves the prompt as it was. KeepStill is the only hint that also cancels the handler's running
 * animations.
 */
package ixrerex.dui;

import com.ixrerex.commons.log.Log;
import com.ixrerex.defaultui.view.scan.animationhandler.LivenessAnimationHandler;
import com.mocatec.pisto.R;

public final class LivenessPositionAnimator extends ScanAnimator {
    public LivenessPositionAnimator() {
        super(new LivenessAnimationHandler());
    }

    @Override
    public final void onCaptureState(CaptureState state) {
        super.onCaptureState(state);
        // Success is matched by equality with one shared value, while any CaptureInitial instance
        // counts as the initial state.
        if (state.equals(CaptureStates.SUCCESS)) {
            showPrompt(R.string.ixrerex_id_scan_prompt_capture_success);
        } else if (state instanceof CaptureInitial) {
            showPrompt(R.string.ixrerex_identity_scan_prompt_initial);
        }
    }

    @Override
    public final void onPositioning(Positioning positioning) {
        super.onPositioning(positioning);
        // Logged after super.onPositioning, so it shows the previous and current fields as that
        // call left them.
        Log.v("Animations", "Positioning " + this.previousPositioning + " -> " + this.currentPositioning);
        if (positioning.equals(NoTarget.INSTANCE)) {
            showPrompt(R.string.ixrerex_liveness_prompt_no_target);
        } else if (positioning.equals(KeepCentered.INSTANCE)) {
            showPrompt(R.string.ixrerex_liveness_prompt_keep_centered);
        } else if (positioning.equals(KeepStill.INSTANCE)) {
            // Running animations are stopped before the user is asked to hold still.
            this.animationHandler.cancelCurrentAnimations();
            showPrompt(R.string.ixrerex_liveness_prompt_keep_still);
        } else if (positioning.equals(KeepUpright.INSTANCE)) {
            showPrompt(R.string.ixrerex_liveness_prompt_keep_upright);
        } else if (positioning.equals(TiltUp.INSTANCE)) {
            showPrompt(R.string.ixrerex_liveness_prompt_tilt_up);
        } else if (positioning.equals(TiltDown.INSTANCE)) {
            showPrompt(R.string.ixrerex_liveness_prompt_tilt_down);
        } else if (positioning.equals(TiltLeft.INSTANCE)) {
            showPrompt(R.string.ixrerex_liveness_prompt_tilt_left);
        } else if (positioning.equals(TiltRight.INSTANCE)) {
            showPrompt(R.string.ixrerex_liveness_prompt_tilt_right);
        } else if (positioning.equals(MoveAway.INSTANCE)) {
            showPrompt(R.string.ixrerex_liveness_prompt_move_away);
        } else if (positioning.equals(TooFar.INSTANCE)) {
            showPrompt(R.string.ixrerex_liveness_prompt_too_far);
        } else if (positioning.equals(SuccessAnotherScan.INSTANCE)) {
            showPrompt(R.string.ixrerex_liveness_prompt_success_another_scan);
        }
    }
}
