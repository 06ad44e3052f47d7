/*
 * Stands in for the parts of androidx.datastore and Firebase sessions (not served) that the session-data
 * serializer uses: the stream a store writes to, its parse error, the session generator and the stored
 * session data, kept as JSON through Gson.
 */
package unnamed

import com.google.gson.Gson
import java.io.IOException
import java.io.OutputStream

class OutputSink(@JvmField val stream: OutputStream)

class DataParseException(message: String, cause: Throwable?) : IOException(message, cause)

/** Makes the details of a new session, given those of the one before. */
abstract class FileStore {
    abstract fun create(previous: Any?): Any?

    /** Where the store keeps its files (Crashlytics' file store). */
    @JvmField var filesDir: Any? = null
}

class SessionData(val details: Any?, val backgroundTime: Any?, val processData: Any?) {
    companion object {
        fun serializer(): Class<SessionData> = SessionData::class.java
    }
}

class JsonCodec(private val gson: Gson) {
    fun <T> encode(type: Class<T>, value: T): String = gson.toJson(value, type)

    fun <T> decode(type: Class<T>, text: String): T = gson.fromJson(text, type)

    companion object {
        @JvmField val DEFAULT = JsonCodec(Gson())

        @JvmField val INSTANCE = DEFAULT
    }
}
