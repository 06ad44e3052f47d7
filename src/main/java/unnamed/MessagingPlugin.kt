package unnamed

import androidx.lifecycle.MutableLiveData
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel

/**
 * The push messaging plug-in: while attached, the messages, token refreshes, registrations and
 * unregistrations posted to [streams] (in that order) go to Dart on channel [CHANNEL] (MessagingCallback).
 */
class MessagingPlugin : FlutterPlugin {
    @JvmField var channel: MethodChannel? = null
    private val callbacks = streams.indices.map { MessagingCallback(this, it) }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, CHANNEL)
        streams.zip(callbacks).forEach { (stream, callback) -> stream.observeForever(callback) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        streams.zip(callbacks).forEach { (stream, callback) -> stream.removeObserver(callback) }
    }

    companion object {
        const val CHANNEL = "unnamed/messaging"
        /** Messages (PushMessage), then tokens refreshed, registered and unregistered (String). */
        @JvmField val streams = List(4) { MutableLiveData<Any>() }
    }
}

/** A push message: its id, sender and data. */
class PushMessage(val messageId: String?, val from: String?, val data: Map<String, String>)

object MessageMapper {
    @JvmStatic fun remoteMessageToMap(message: PushMessage) =
        hashMapOf<String, Any?>("messageId" to message.messageId, "from" to message.from, "data" to message.data)
}
