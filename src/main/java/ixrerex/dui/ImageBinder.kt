package ixrerex.dui

import androidx.annotation.StyleRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.imageview.ShapeableImageView

/** Shows a remote logo in an image view, downloaded for as long as [owner] lives. */
object ImageBinder {
    fun bind(view: ShapeableImageView, url: String, owner: LifecycleOwner, imageLoader: ImageLoader, @StyleRes shape: Int) =
        LogoLoader.load(view, url, imageLoader, BitmapCache(owner.lifecycleScope), shape)
}
