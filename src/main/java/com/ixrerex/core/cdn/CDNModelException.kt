package com.ixrerex.core.cdn

import com.ixrerex.core.network.DownloadException

/** A CDN model that can't be had. */
sealed class CDNModelException(message: String, cause: Throwable? = null) : Exception(message, cause) {
    class DownloadFailed @JvmOverloads constructor(val model: String, val status: Int, cause: Throwable? = null) :
        CDNModelException("$model could not be downloaded ($status)", cause)

    class DecryptionFailed(val model: String) : CDNModelException("$model could not be decrypted")

    companion object {
        fun get(model: String, e: DownloadException): CDNModelException =
            DownloadFailed(model, (e as? DownloadException.HttpError)?.status ?: 0, e)
    }
}
