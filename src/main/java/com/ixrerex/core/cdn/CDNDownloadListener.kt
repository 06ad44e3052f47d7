package com.ixrerex.core.cdn

/** Hears how a CDN download goes: done (true where the file is there), failed, or its progress. */
open class CDNDownloadListener {
    open suspend fun onProgressDone(data: Boolean?) = Unit

    open suspend fun onProgressException(e: Exception) = Unit

    open suspend fun onProgressUpdate(percent: Float) = Unit
}
