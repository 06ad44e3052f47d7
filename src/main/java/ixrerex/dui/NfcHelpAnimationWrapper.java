/*
 * Wraps an NFC help animation. configure and destroy are forwarded to it directly, while pause,
 * resume and start are only queued on the configured view. Until configure supplies a view, and
 * again after destroy clears it, those three calls do nothing. The static helpers call the wrapped
 * animation only while it is still set.
 */
package ixrerex.dui;

import android.view.View;

import com.ixrerex.defaultui.view.nfcanimation.NfcHelpAnimationInterface;

import javax.security.auth.DestroyFailedException;

import unnamed.AnimationAction;

public final class NfcHelpAnimationWrapper implements NfcHelpAnimationInterface {
    public NfcHelpAnimationInterface animation;
    public View view;

    public NfcHelpAnimationWrapper(NfcHelpAnimationInterface nfcHelpAnimationInterface) {
        this.animation = nfcHelpAnimationInterface;
    }

    /**
     * The null check matters because destroy clears the wrapped animation.
     */
    public static final void pauseAnimation(NfcHelpAnimationWrapper wrapper) {
        NfcHelpAnimationInterface nfcHelpAnimationInterface = wrapper.animation;
        if (nfcHelpAnimationInterface != null) {
            nfcHelpAnimationInterface.pause();
        }
    }

    public static final void resumeAnimation(NfcHelpAnimationWrapper wrapper) {
        NfcHelpAnimationInterface nfcHelpAnimationInterface = wrapper.animation;
        if (nfcHelpAnimationInterface != null) {
            nfcHelpAnimationInterface.resume();
        }
    }

    public static final void startAnimation(NfcHelpAnimationWrapper wrapper) {
        NfcHelpAnimationInterface nfcHelpAnimationInterface = wrapper.animation;
        if (nfcHelpAnimationInterface != null) {
            nfcHelpAnimationInterface.start();
        }
    }

    @Override
    public final void configure(View view) {
        // Stored before forwarding, so later pause, resume and start calls have a view to post to
        // even when there is no wrapped animation.
        this.view = view;
        NfcHelpAnimationInterface nfcHelpAnimationInterface = this.animation;
        if (nfcHelpAnimationInterface != null) {
            nfcHelpAnimationInterface.configure(view);
        }
    }

    @Override
    public final void destroy() throws DestroyFailedException {
        NfcHelpAnimationInterface nfcHelpAnimationInterface = this.animation;
        if (nfcHelpAnimationInterface != null) {
            nfcHelpAnimationInterface.destroy();
        }
        // If the wrapped destroy throws DestroyFailedException, these lines are skipped and both
        // references stay set.
        this.animation = null;
        this.view = null;
    }

    // pause, resume and start are posted to the configured view's thread
    @Override
    public final void pause() {
        View view = this.view;
        if (view != null) {
            view.post(new AnimationAction(this, 0));
        }
    }

    @Override
    public final void resume() {
        View view = this.view;
        if (view != null) {
            view.post(new AnimationAction(this, 2));
        }
    }

    @Override
    public final void start() {
        View view = this.view;
        if (view != null) {
            view.post(new AnimationAction(this, 1));
        }
    }
}
