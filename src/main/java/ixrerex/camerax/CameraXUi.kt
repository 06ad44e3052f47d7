/*
 * Builds the camera's view tree: a preview that fills a frame layout, with an opaque black cover
 * stacked over it that can be shown or hidden. Taps on the preview are passed on as integer
 * coordinates. The views are held only through weak references, so once they are collected every
 * method here silently does nothing.
 */
package ixrerex.camerax

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import unnamed.PreviewView
import java.lang.ref.WeakReference

/** The camera's views. */
interface CameraUi {
    fun update()
}

/** The preview view and, over it, a placeholder shown while the lens changes; a tap on the preview goes to [onTap]. */
class CameraXUi : CameraUi {
    var previewView: WeakReference<PreviewView>? = null
    var containerView: WeakReference<FrameLayout>? = null
    private var placeholder: WeakReference<View>? = null

    /** Takes the tap's point on the preview. */
    var onTap: ((Int, Int) -> Any?)? = null

    @SuppressLint("ClickableViewAccessibility")
    fun setupViews(context: Context, addView: (View?) -> Unit) {
        val preview = PreviewView(context)
        // Consumes every touch event, but only a finger lift reports a tap. Coordinates are
        // truncated, so 10.7 becomes 10.
        preview.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                onTap?.invoke(event.x.toInt(), event.y.toInt())
                view.performClick()
            }
            true
        }
        // Added after the preview, so when it is visible it hides the preview completely.
        val cover = View(context).apply {
            setBackgroundColor(Color.BLACK)
            visibility = View.GONE
        }
        val container = FrameLayout(context)
        container.addView(preview, MATCH_PARENT, MATCH_PARENT)
        container.addView(cover, MATCH_PARENT, MATCH_PARENT)
        previewView = WeakReference(preview)
        placeholder = WeakReference(cover)
        containerView = WeakReference(container)
        addView(container)
    }

    fun showPlaceholder() {
        placeholder?.get()?.visibility = View.VISIBLE
    }

    fun hidePlaceholder() {
        placeholder?.get()?.visibility = View.GONE
    }

    override fun update() {
        previewView?.get()?.requestLayout()
    }
}
