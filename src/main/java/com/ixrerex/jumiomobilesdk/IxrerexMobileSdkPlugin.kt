/*
 * Bridges a Flutter method channel to a fixed list of native handlers. Attaching to the engine
 * opens the channel. Each activity attachment registers this object for activity and permission
 * results and hands every handler the current activity. An incoming call is routed, with its
 * result object, to each handler whose method table contains the call's name. Activity and
 * permission results are offered to all handlers and count as handled if any handler claims them.
 */
package com.ixrerex.jumiomobilesdk

import android.content.Intent
import android.content.pm.PackageManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.PluginRegistry
import unnamed.SdkHandler

class IxrerexMobileSdkPlugin :
    FlutterPlugin,
    ActivityAware,
    MethodCallHandler,
    PluginRegistry.ActivityResultListener,
    PluginRegistry.RequestPermissionsResultListener {

    // The MethodChannel that handles the communication between Flutter and native
    private lateinit var channel: MethodChannel
    /**
     * Elsewhere in this class every entry is cast to both MethodHandler and PermissionHandler, so
     * each handler has to be both.
     */
    private val handlers = listOf<SdkHandler>(
        MethodHandler()
    )

    private fun attachBinding(binding: ActivityPluginBinding) {
        binding.addActivityResultListener(this)
        binding.addRequestPermissionsResultListener(this)
        for (handler in handlers) {
            (handler as PermissionHandler).activity = binding.activity
            handler.onAttached?.invoke()
        }
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "com.ixrerex.fluttersdk")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val method = call.method
        // When no handler matches, the call is answered as not implemented. The filter below then
        // matches nothing, so the result is not answered a second time.
        if (handlers.none { (it as MethodHandler).methods.containsKey(method) }) result.notImplemented()
        handlers
            .filter { (it as MethodHandler).methods.containsKey(method) }
            .forEach {
                (it as PermissionHandler).result = result
                val handler = it as MethodHandler
                handler.methods[method]?.invoke(call)
            }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        attachBinding(binding)
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        attachBinding(binding)
    }

    override fun onDetachedFromActivity() = Unit
    override fun onDetachedFromActivityForConfigChanges() = Unit
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // map is used instead of any so that every handler sees the result, even after an earlier
        // one has already returned true.
        return handlers
            .map { (it as MethodHandler).handleResult(data, requestCode) }
            .contains(true)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ): Boolean {
        return handlers.map {
            (it as PermissionHandler).run {
                // Only request code 303 is handled. The granted or denied callback runs once, and
                // then both are cleared so a later request cannot fire a stale callback. An empty
                // grantResults array counts as granted.
                if (requestCode == 303) {
                    if (grantResults.any { value -> value != PackageManager.PERMISSION_GRANTED }) {
                        denied
                    } else {
                        granted
                    }?.invoke()
                    granted = null
                    denied = null
                    true
                } else {
                    false
                }
            }
        }.contains(true)
    }

    companion object {
        var pendingResult: Map<String, Any?>? = null
        var pendingError: Map<String, Any?>? = null
    }
}
