package com.ixrerex.core.network

import java.io.IOException

/** Why a download failed. */
sealed class DownloadException(message: String?, cause: Throwable? = null) : IOException(message, cause) {
    /** The server answered with an error status. */
    class HttpError(val status: Int) : DownloadException("HTTP $status")

    class Other(cause: Throwable) : DownloadException(cause.message, cause)
}
