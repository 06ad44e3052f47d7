package com.ixrerex.core.network

/** A download that tells a listener how it goes. */
abstract class DownloadTask<T> {
    protected var progressListener: ProgressListener<T>? = null

    fun setListener(listener: ProgressListener<T>) {
        progressListener = listener
    }

    interface ProgressListener<T> {
        /** Progress updates come too fast to be taken now. */
        fun isRateLimitExceeded(): Boolean

        suspend fun onProgressDone(data: T)

        suspend fun onProgressException(e: Exception)

        suspend fun onProgressUpdate(percent: Float)
    }
}
