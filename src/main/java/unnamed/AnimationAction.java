/*
 * A Runnable that applies one of three actions to an NFC help animation wrapper when it runs,
 * chosen by its kind.
 */
package unnamed;

import ixrerex.dui.NfcHelpAnimationWrapper;

/** Posted by NfcHelpAnimationWrapper: 0 pauses, 1 starts, 2 resumes its animation. */
public final class AnimationAction implements Runnable {
    public final NfcHelpAnimationWrapper wrapper;
    public final int kind;

    public AnimationAction(NfcHelpAnimationWrapper wrapper, int kind) {
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                NfcHelpAnimationWrapper.pauseAnimation(wrapper);
                break;
            case 1:
                NfcHelpAnimationWrapper.startAnimation(wrapper);
                break;
            // Any kind other than 0 or 1 lands here, so an unknown kind resumes the animation just
            // as 2 does.
            default:
                NfcHelpAnimationWrapper.resumeAnimation(wrapper);
        }
    }
}
