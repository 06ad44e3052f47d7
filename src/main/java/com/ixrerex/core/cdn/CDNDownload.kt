/*
 * Downloads a file from the CDN base URL into a local file, optionally verifies its checksum, and
 * passes progress on to a set of listeners. The class is the progress listener of its own
 * FileDownloadTask, so the task's callbacks pass through here, add analytics events and reach the
 * dispatcher. Both start methods record the start time under the lock, and onProgressDone turns
 * that into a download duration. The retried flag is only ever set to true, so each instance
 * restarts at most once in its lifetime.
 */
package com.ixrerex.core.cdn

import android.os.SystemClock
import com.ixrerex.analytics.Analytics
import com.ixrerex.analytics.MetaInfo
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.utils.FileUtil
import com.ixrerex.core.ServiceLocator
import com.ixrerex.core.network.DownloadTask
import java.io.File
import ixrerex.core.CDNListenerDispatcher
import ixrerex.core.FileDownloadTask
import unnamed.StringTrimmer

class CDNDownload(private val file: String,
                  private val output: File,
                  private val checksum: String? = null,
                  timeout: Int = DEFAULT_TIMEOUT,
                  progressListener: CDNDownloadListener? = null) : DownloadTask.ProgressListener<Boolean> {

    companion object {
        const val CDN_CALL_CODE = 16
        const val DEFAULT_TIMEOUT = 30_000
    }

    private val lock = Any()
    private var startTime: Long? = null
    private var retried: Boolean = false

    private val listeners = CDNListenerDispatcher()
    /**
     * The file path is appended to the configured base url with no separator added, so any slash
     * must already be part of one of them.
     */
    private val downloadTask = FileDownloadTask(
        ServiceLocator.getServiceImplementation(CDNConfigInterface::class.java) { DefaultCDNConfig() }.url + file,
        output,
        timeout
    )

    init {
        // The parent directory is created only for a non-empty path whose parent is missing;
        // mkdirs failing is not checked here.
        if (file.isNotEmpty() && output.parentFile != null && !output.parentFile.exists()) {
            output.parentFile?.mkdirs()
        }

        // A listener already present is not added a second time, and addListener follows the same
        // rule.
        if (progressListener != null && !listeners.listeners.contains(progressListener)) {
            listeners.listeners.add(progressListener)
        }
        downloadTask.setListener(this)
    }

    /**
     * Returns -1 when no start was recorded; for a start at 1000 and at of 4000 it returns 3000.
     * Java monitors are reentrant, so calling this while onProgressDone already holds the lock
     * does not deadlock.
     */
    private fun elapsedSince(at: Long): Long {
        return synchronized(lock) {
            val elapsedFrom = startTime
            return@synchronized if (elapsedFrom == null) {
                -1
            } else {
                at - elapsedFrom
            }
        }
    }

    fun addListener(listener: CDNDownloadListener) {
        if (!listeners.listeners.contains(listener)) {
            listeners.listeners.add(listener)
        }
    }

    override fun isRateLimitExceeded(): Boolean {
        return listeners.isRateLimitExceeded()
    }

    override suspend fun onProgressDone(data: Boolean) {
        // The timestamp is taken before acquiring the lock, so any time spent waiting for the lock
        // is not counted as download time.
        val onDone = SystemClock.elapsedRealtime()
        synchronized(lock) {
            val downloadTime = elapsedSince(onDone)
            val metaInfo = MetaInfo().apply {
                put("model", StringTrimmer.trimmedName(file))
                put("modelDownloadTime", downloadTime)
            }
            Analytics.add(MobileEvents.performance("CDN Download", metaInfo))
        }
        if (data) {
            // With no checksum given, every successful download is accepted without reading the
            // file.
            val isValidChecksum = checksum == null || checksum == FileUtil.checksumFromFile(output)
            if (!isValidChecksum) {
                output.delete()
                // A checksum mismatch restarts the download once; the early return keeps listeners
                // from hearing about the rejected attempt, and the retried flag stops a second
                // restart. A second mismatch is a failed download.
                if (!retried) {
                    retried = true
                    start()
                    return
                }
                return listeners.onProgressDone(false)
            }
        }
        // Failed downloads and checksum-verified ones both reach the listeners unchanged.
        listeners.onProgressDone(data)
    }

    override suspend fun onProgressException(e: Exception) {
        val metaInfo = MetaInfo().apply {
            put("file", file)
        }
        // Failures are logged with the full file path, unlike the trimmed name used for timing
        // events.
        Analytics.add(MobileEvents.misc("cdnDownloadFailed", metaInfo))
        listeners.onProgressException(e)
    }

    override suspend fun onProgressUpdate(percent: Float) {
        listeners.onProgressUpdate(percent)
    }

    fun removeListener(listener: CDNDownloadListener) {
        if (listeners.listeners.contains(listener)) {
            listeners.listeners.remove(listener)
        }
    }

    fun start() {
        synchronized(lock) {
            // Each start, including the checksum retry, resets startTime, so the logged duration
            // covers only the last attempt.
            startTime = SystemClock.elapsedRealtime()
        }
        downloadTask.start()
    }

    fun startSync(): Boolean {
        synchronized(lock) {
            startTime = SystemClock.elapsedRealtime()
        }

        val result = downloadTask.startSync()

        if (result) {
            val isValidChecksum = checksum == null || checksum == FileUtil.checksumFromFile(output)
            if (!isValidChecksum) {
                output.delete()
                // Same single retry as the asynchronous path; the recursive call returns the
                // second attempt's result, and a second mismatch fails.
                if (!retried) {
                    retried = true
                    return startSync()
                }
                return false
            }
        }

        return result
    }
}
