package com.ixrerex.core.cdn

import android.content.Context
import com.ixrerex.commons.PersistWith
import com.ixrerex.core.model.StaticModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * The files the SDK takes from the CDN, by name: each its path on the CDN and its checksum. A file is
 * downloaded once into the app's files; one the app ships in its assets (`cdn/NAME`) is used from there.
 */
@PersistWith("CDNFeatureModel")
class CDNFeatureModel : StaticModel {
    /** Set by the DataManager that makes the model. */
    lateinit var context: Context

    private val files = ConcurrentHashMap<String, Pair<String, String?>>()
    private val downloads = ConcurrentHashMap<String, CDNDownload>()

    /** A file of the model, in the app's assets or downloaded. */
    inner class Entry(private val name: String, val isAssetFile: Boolean) {
        fun getStream(context: Context): InputStream? =
            if (isAssetFile) context.assets.open(asset(name)) else file(name).takeIf { it.exists() }?.inputStream()
    }

    private fun asset(name: String) = "cdn/$name"

    private fun file(name: String) = File(File(context.filesDir, "cdn"), name)

    private fun isAsset(name: String) = runCatching { context.assets.open(asset(name)).close() }.isSuccess

    /** Whether every one of the files is there. */
    fun has(vararg names: String) = names.all { get(it) != null }

    fun isDownloadInProgress(name: String) = downloads.containsKey(name)

    operator fun get(name: String): Entry? = when {
        isAsset(name) -> Entry(name, true)
        file(name).exists() && !isDownloadInProgress(name) -> Entry(name, false)
        else -> null
    }

    fun load(name: String, timeout: Int) = load(name, timeout, null)

    /** Downloads the file unless it is there or under way; [listener] hears the outcome either way. */
    fun load(name: String, timeout: Int, listener: CDNDownloadListener?) {
        downloads[name]?.let { download -> listener?.let { download.addListener(it) }; return }
        val entry = files[name]
        if (entry == null || get(name) != null) {
            listener?.let { CoroutineScope(Dispatchers.IO).launch { it.onProgressDone(entry != null) } }
            return
        }
        val download = CDNDownload(entry.first, file(name), entry.second, timeout)
        // Heard first, so that the other listeners find the file there.
        download.addListener(object : CDNDownloadListener() {
            override suspend fun onProgressDone(data: Boolean?) {
                downloads.remove(name)
            }

            override suspend fun onProgressException(e: Exception) {
                downloads.remove(name)
            }
        })
        listener?.let { download.addListener(it) }
        downloads[name] = download
        download.start()
    }

    fun clean(name: String) {
        file(name).delete()
    }

    override fun clear() = files.clear()

    override fun fromModel(data: String) = fromString(data)

    /** `{"NAME": {"file": "path/on/the/cdn", "checksum": "sha-256 hex"}, ...}` */
    override fun fromString(data: String) {
        val json = JSONObject(data)
        json.keys().forEach { name ->
            val entry = json.getJSONObject(name)
            files[name] = entry.getString("file") to entry.optString("checksum").ifEmpty { null }
        }
    }

    override fun isEmpty() = files.isEmpty()
}
