package com.ixrerex.defaultui.view.scan.animationhandler

import android.view.View

/** Runs the liveness screen's prompt animations: a prompt fades in on [target]. */
class LivenessAnimationHandler {
    var target: View? = null

    fun fadeIn() {
        val view = target ?: return
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(300)
    }

    fun cancelCurrentAnimations() {
        target?.animate()?.cancel()
        target?.alpha = 1f
    }
}
