package ixrerex.dui

import androidx.annotation.StyleRes
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Shows a remote logo in an image view, in the given shape (0 keeps the view's). */
object LogoLoader {
    @JvmStatic
    fun load(view: ShapeableImageView, url: String, imageLoader: ImageLoader, cache: BitmapCache, @StyleRes shape: Int) {
        if (shape != 0) view.shapeAppearanceModel = ShapeAppearanceModel.builder(view.context, shape, 0).build()
        // A recycled view may be given another logo before this one arrives.
        view.tag = url
        cache.scope.launch(Dispatchers.Main) {
            val bitmap = cache.get(url, imageLoader).await()
            if (bitmap != null && view.tag == url) view.setImageBitmap(bitmap)
        }
    }
}

