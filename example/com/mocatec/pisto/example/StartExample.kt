package com.mocatec.pisto.example

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_GRANTED
import com.ixrerex.defaultui.IxrerexActivity
import com.ixrerex.jumiomobilesdk.IxrerexMobileSdkPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The start, doing the Flutter engine's part under Robolectric: it attaches the plug-in, sends the
 * start call with a token (`-Dtoken=...`), lets the SDK's activity finish and prints what came
 * back. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {

    @Test
    fun start() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val messenger = BinaryMessenger()
        val binding = ActivityPluginBinding(host)
        IxrerexMobileSdkPlugin().run {
            onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(host.applicationContext, messenger))
            onAttachedToActivity(binding)
        }
        println("plug-in attached to the engine and to the host activity")

        val answer = object : MethodChannel.Result {
            override fun success(result: Any?) = println("answer: success $result")
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) =
                println("answer: error $errorCode ($errorMessage)")
            override fun notImplemented() = println("answer: not implemented")
        }
        val arguments = mapOf("token" to System.getProperty("token", "example-token"), "dataCenter" to "EU", "mode" to 0)
        val handled = messenger.invokeMethod("com.ixrerex.fluttersdk", MethodCall("start", arguments), answer)
        println("start $arguments sent, channel handled it: $handled")

        // The system asks for the camera, and the user allows it.
        val permissionRequest = shadowOf(host).nextStartedActivityForResult
        println("permission request code: ${permissionRequest.requestCode}")
        shadowOf(host.application).grantPermissions(CAMERA)
        binding.onRequestPermissionsResult(permissionRequest.requestCode, arrayOf(CAMERA), intArrayOf(PERMISSION_GRANTED))

        val started = shadowOf(host).nextStartedActivityForResult
        println("started ${started.intent.component?.className} for request ${started.requestCode}")
        val sdk = Robolectric.buildActivity(IxrerexActivity::class.java, started.intent).setup().get()
        ShadowLooper.idleMainLooper()
        val result = shadowOf(sdk)
        println("activity finished: ${sdk.isFinishing}, result code ${result.resultCode}")
        binding.onActivityResult(started.requestCode, result.resultCode, result.resultIntent)
    }
}
