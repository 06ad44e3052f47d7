package com.ixrerex.jumiomobilesdk

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import io.flutter.plugin.common.MethodChannel
import unnamed.SdkHandler

/**
 * A handler that asks for permissions under request code 303; the plug-in hands the answer to
 * [granted] or [denied].
 */
abstract class PermissionHandler : SdkHandler() {
    var activity: Activity? = null
    var result: MethodChannel.Result? = null
    var granted: (() -> Unit)? = null
    var denied: (() -> Unit)? = null

    /** Runs [onGranted] at once where every permission is held, else asks for them. */
    fun requestPermissions(permissions: Array<String>, onGranted: () -> Unit, onDenied: () -> Unit) {
        val activity = activity ?: return onDenied()
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            onGranted()
            return
        }
        granted = onGranted
        denied = onDenied
        ActivityCompat.requestPermissions(activity, permissions, 303)
    }
}
