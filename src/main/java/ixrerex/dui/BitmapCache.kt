package ixrerex.dui

import android.graphics.Bitmap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import java.util.concurrent.ConcurrentHashMap

/** Remote images by URL: those downloaded, and those being downloaded in [scope]. */
class BitmapCache(val scope: CoroutineScope) {
    @JvmField
    val bitmaps = ConcurrentHashMap<String, Bitmap>()

    @JvmField
    val downloads = ConcurrentHashMap<String, Deferred<Bitmap?>>()

    /** The image at [url]: from the cache, from its download under way, or from a new download. */
    fun get(url: String, imageLoader: ImageLoader): Deferred<Bitmap?> {
        bitmaps[url]?.let { return CompletableDeferred(it) }
        downloads[url]?.let { return it }
        @Suppress("UNCHECKED_CAST")
        val job = BitmapDownloadJob(url, this, null) as suspend CoroutineScope.() -> Bitmap?
        // Registered before it starts, so that the job's removal at its end comes after.
        return scope.async(imageLoader.dispatcher, CoroutineStart.LAZY, job).also {
            downloads[url] = it
            it.start()
        }
    }
}
