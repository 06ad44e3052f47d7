/*
 * Downloads a URL into a file through HttpURLConnection, either on an IO coroutine that reports to
 * the progress listener or by blocking the caller. Both paths share one routine. It checks the
 * status, streams the body in 8 KiB chunks and throttles progress using the listener's own rate
 * check.
 */
package ixrerex.core

import com.ixrerex.core.network.DownloadException
import com.ixrerex.core.network.DownloadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** Downloads [url] into [output] over HTTP, within [timeout] ms to connect and to read. */
class FileDownloadTask(private val url: String, private val output: File, private val timeout: Int) : DownloadTask<Boolean>() {

    /** Downloads in the background and tells the listener. */
    fun start() {
        CoroutineScope(Dispatchers.IO).launch {
            val result = try {
                download()
            } catch (e: Exception) {
                // Failures other than DownloadException are wrapped as Other, so listeners only
                // receive DownloadException.
                progressListener?.onProgressException(e as? DownloadException ?: DownloadException.Other(e))
                return@launch
            }
            progressListener?.onProgressDone(result)
        }
    }

    /** Downloads now; true where the file is there. */
    fun startSync(): Boolean = try {
        // Blocks the calling thread until the download ends. Any exception, HTTP errors included,
        // becomes false.
        kotlinx.coroutines.runBlocking { download() }
    } catch (e: Exception) {
        false
    }

    private suspend fun download(): Boolean {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = timeout
            connection.readTimeout = timeout
            // Fails on any status outside 200–299 before the output file is opened, so an existing
            // file is left untouched.
            if (connection.responseCode !in 200..299) throw DownloadException.HttpError(connection.responseCode)
            val length = connection.contentLengthLong
            var done = 0L
            connection.inputStream.use { input ->
                output.outputStream().use { out ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        out.write(buffer, 0, read)
                        done += read
                        val listener = progressListener
                        // Skipped when the server sends no length (-1). For example, 4096 of 16384
                        // bytes reports 25.0 percent.
                        if (length > 0 && listener != null && !listener.isRateLimitExceeded()) {
                            listener.onProgressUpdate(done * 100f / length)
                        }
                    }
                }
            }
            return true
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            connection.disconnect()
        }
    }
}
