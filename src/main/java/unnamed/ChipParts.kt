package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.resources.TextAppearanceFontCallback
import java.lang.ref.WeakReference

/** Material's font-load callback, under the name the chip code uses. */
abstract class TypefaceCallback : TextAppearanceFontCallback()

/** Measures a drawable's text; a font change marks the size dirty. */
class TextMeasureHelper {
    @JvmField var textSizeDirty = true
    @JvmField var delegateReference = WeakReference<ChipBackgroundDrawable?>(null)
}

/** A chip's drawable: its text, and whether it draws that text itself. */
abstract class ChipBackgroundDrawable : Drawable() {
    @JvmField var drawText = false
    @JvmField var chipText: CharSequence? = null

    abstract fun onTextSizeChange()
}

/** A chip view drawn by its [chipDrawable]. */
open class Chip(context: Context) : AppCompatTextView(context) {
    @JvmField var chipDrawable: ChipBackgroundDrawable? = null
}
