package com.ixrerex.jumiomobilesdk

import android.Manifest
import android.content.Intent
import com.ixrerex.defaultui.IxrerexActivity
import com.ixrerex.sdk.enums.IxrerexDataCenter
import io.flutter.plugin.common.MethodCall

/**
 * The SDK's methods on the Flutter channel. `start` (arguments `token`, `dataCenter` and `mode`)
 * asks for the camera, then runs [IxrerexActivity] for a result, which is the call's answer.
 */
class MethodHandler : PermissionHandler() {

    val methods: Map<String, (MethodCall) -> Unit> = mapOf("start" to ::start)

    private fun start(call: MethodCall) {
        // An answer that came back while no call was waiting is the answer to the next start.
        val pendingResult = IxrerexMobileSdkPlugin.pendingResult
        val pendingError = IxrerexMobileSdkPlugin.pendingError
        if (pendingResult != null || pendingError != null) {
            IxrerexMobileSdkPlugin.pendingResult = null
            IxrerexMobileSdkPlugin.pendingError = null
            answer(pendingResult, pendingError)
            return
        }
        val token = call.argument<String>("token")
        val dataCenter = IxrerexDataCenter.entries.firstOrNull { it.name == call.argument<String>("dataCenter") }
        if (token.isNullOrEmpty() || dataCenter == null) {
            answer(null, mapOf("code" to "INVALID_ARGUMENTS", "message" to "A token and a data center (${IxrerexDataCenter.entries.joinToString()}) are needed"))
            return
        }
        val mode = call.argument<Int>("mode") ?: 0
        requestPermissions(
            arrayOf(Manifest.permission.CAMERA),
            onGranted = {
                activity?.let { it.startActivityForResult(IxrerexActivity.intent(it, token, dataCenter, mode), REQUEST_CODE) }
            },
            onDenied = { answer(null, mapOf("code" to "PERMISSION_DENIED", "message" to "The camera permission was denied")) }
        )
    }

    fun handleResult(data: Intent?, requestCode: Int): Boolean {
        if (requestCode != REQUEST_CODE) return false
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val result = data?.getSerializableExtra(IxrerexActivity.EXTRA_RESULT) as Map<String, Any?>?
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val error = data?.getSerializableExtra(IxrerexActivity.EXTRA_ERROR) as Map<String, Any?>?
            ?: mapOf("code" to "CANCELLED", "message" to "The verification was closed").takeIf { result == null }
        answer(result, error)
        return true
    }

    /** Sends the answer through the waiting call, or keeps it in the plug-in while none waits. */
    private fun answer(result: Map<String, Any?>?, error: Map<String, Any?>?) {
        val waiting = this.result
        this.result = null
        when {
            waiting == null -> {
                IxrerexMobileSdkPlugin.pendingResult = result
                IxrerexMobileSdkPlugin.pendingError = error
            }
            error != null -> waiting.error(error["code"] as String?, error["message"] as String?, error)
            else -> waiting.success(result)
        }
    }

    companion object {
        const val REQUEST_CODE = 101
    }
}
