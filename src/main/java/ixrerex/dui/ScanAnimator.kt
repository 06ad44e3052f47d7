package ixrerex.dui

import android.widget.TextView
import androidx.annotation.StringRes
import com.ixrerex.defaultui.view.scan.animationhandler.LivenessAnimationHandler

/** What the liveness engine tells the screen. */
abstract class LivenessEvent

/** A state of the capture. */
open class CaptureState

/** The capture has not begun. */
class CaptureInitial : CaptureState()

object CaptureStates {
    @JvmField
    val SUCCESS = CaptureState()
}

/** A hint for placing the face. */
sealed class Positioning
data object NoTarget : Positioning()
data object KeepCentered : Positioning()
data object KeepStill : Positioning()
data object KeepUpright : Positioning()
data object TiltUp : Positioning()
data object TiltDown : Positioning()
data object TiltLeft : Positioning()
data object TiltRight : Positioning()
data object MoveAway : Positioning()
data object TooFar : Positioning()
data object SuccessAnotherScan : Positioning()

/** Shows a scan's prompts on [prompt], each fading in through [animationHandler]; it keeps the last two positionings. */
abstract class ScanAnimator(@JvmField val animationHandler: LivenessAnimationHandler) {
    @JvmField
    var previousPositioning: Positioning? = null

    @JvmField
    var currentPositioning: Positioning? = null

    var prompt: TextView? = null
        set(value) {
            field = value
            animationHandler.target = value
        }

    open fun onCaptureState(state: CaptureState) = Unit

    open fun onPositioning(positioning: Positioning) {
        previousPositioning = currentPositioning
        currentPositioning = positioning
    }

    fun showPrompt(@StringRes text: Int) {
        prompt?.setText(text)
        animationHandler.fadeIn()
    }
}
