package com.ixrerex.defaultui.view.nfcanimation;

import android.view.View;

import javax.security.auth.DestroyFailedException;

/** The NFC help animation as its wrapper drives it. */
public interface NfcHelpAnimationInterface {
    void configure(View view);

    void destroy() throws DestroyFailedException;

    void pause();

    void resume();

    void start();
}
