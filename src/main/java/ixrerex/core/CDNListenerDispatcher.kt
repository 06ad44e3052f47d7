package ixrerex.core

import android.os.SystemClock
import com.ixrerex.core.cdn.CDNDownloadListener

/** Hands a CDN download's events to each of its listeners; progress at most every 100 ms. */
class CDNListenerDispatcher {
    val listeners: MutableList<CDNDownloadListener> = java.util.concurrent.CopyOnWriteArrayList()
    private var lastUpdate = 0L

    fun isRateLimitExceeded() = SystemClock.elapsedRealtime() - lastUpdate < 100

    suspend fun onProgressDone(data: Boolean) = listeners.forEach { it.onProgressDone(data) }

    suspend fun onProgressException(e: Exception) = listeners.forEach { it.onProgressException(e) }

    suspend fun onProgressUpdate(percent: Float) {
        lastUpdate = SystemClock.elapsedRealtime()
        listeners.forEach { it.onProgressUpdate(percent) }
    }
}
