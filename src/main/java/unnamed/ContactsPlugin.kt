/*
 * Creates the handlers and registers them on one method channel each time an engine attaches,
 * routing calls by method name. All handlers are given the repository's single-thread executor,
 * and insert and update differ only in the update flag.
 */
package unnamed

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel

/**
 * The contacts plug-in: on channel [CHANNEL], `get` (ContactsQueryHandler), `insert` and `update`
 * (ContactSaveHandler) and `openDefaultAppsSettings` (DefaultAppsSettingsHandler).
 */
class ContactsPlugin : FlutterPlugin {
    private var channel: MethodChannel? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val context = binding.applicationContext
        val executor = ContactsRepository.EXECUTOR
        val handlers = mapOf(
            "get" to ContactsQueryHandler(context, executor),
            "insert" to ContactSaveHandler(context, executor, false),
            "update" to ContactSaveHandler(context, executor, true),
            "openDefaultAppsSettings" to DefaultAppsSettingsHandler(context, executor),
        )
        channel = MethodChannel(binding.binaryMessenger, CHANNEL).apply {
            // A method name with no handler reaches notImplemented through the elvis.
            setMethodCallHandler { call, result -> handlers[call.method]?.handle(call, result) ?: result.notImplemented() }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is cleared; the channel object itself stays referenced.
        channel?.setMethodCallHandler(null)
    }

    companion object {
        const val CHANNEL = "unnamed/contacts"
    }
}
