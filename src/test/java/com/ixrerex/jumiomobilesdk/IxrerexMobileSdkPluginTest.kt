/*
 * Tests the Flutter plugin that starts the SDK activity from a method-channel call and passes the
 * activity's answer back. Each test attaches a fresh plugin to a BinaryMessenger and an
 * ActivityPluginBinding over a Robolectric activity, then sends calls on the
 * com.ixrerex.fluttersdk channel. Answer records which of success, error or notImplemented the
 * plugin invoked. The tests read started activities and permission requests from the host's
 * shadow, and deliver permission and activity results through the binding. pendingResult and
 * pendingError live in the plugin's companion and outlast a test, so attach clears them first.
 */
package com.ixrerex.jumiomobilesdk

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import com.ixrerex.defaultui.IxrerexActivity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IxrerexMobileSdkPluginTest {

    /** What the Dart side gets back. */
    private class Answer : MethodChannel.Result {
        /**
         * Each field keeps the last callback of its kind and nothing resets it, which is why the
         * permission test clears errorCode by hand before repeating a result.
         */
        var value: Any? = null
        var errorCode: String? = null
        var notImplemented = false
        override fun success(result: Any?) { value = result }
        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) { this.errorCode = errorCode }
        override fun notImplemented() { notImplemented = true }
    }

    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val messenger = BinaryMessenger()
    private val binding = ActivityPluginBinding(host)
    private val answer = Answer()

    @Before
    fun attach() {
        // Companion state would otherwise carry a stored answer from one test into the next.
        IxrerexMobileSdkPlugin.pendingResult = null
        IxrerexMobileSdkPlugin.pendingError = null
        IxrerexMobileSdkPlugin().apply {
            onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(host.applicationContext, messenger))
            onAttachedToActivity(binding)
        }
    }

    /**
     * Every call sends the same dataCenter and mode; token defaults to token-1, and null is used
     * to check the argument validation.
     */
    private fun call(method: String, answer: Answer = this.answer, token: String? = "token-1") =
        messenger.invokeMethod(
            "com.ixrerex.fluttersdk",
            MethodCall(method, mapOf("token" to token, "dataCenter" to "EU", "mode" to 2)),
            answer
        )

    @Test
    fun startOpensTheSdkAndUnknownMethodsAreNotImplemented() {
        shadowOf(host.application).grantPermissions(CAMERA)
        assertTrue(call("start"))
        // With the camera granted, start launches IxrerexActivity under MethodHandler.REQUEST_CODE
        // with the token as EXTRA_TOKEN.
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(MethodHandler.REQUEST_CODE, started.requestCode)
        assertEquals(IxrerexActivity::class.java.name, started.intent.component?.className)
        assertEquals("token-1", started.intent.getStringExtra(IxrerexActivity.EXTRA_TOKEN))
        assertFalse(answer.notImplemented)

        call("stop")
        assertTrue(answer.notImplemented)

        // A null token is answered with INVALID_ARGUMENTS and starts nothing.
        call("start", token = null)
        assertEquals("INVALID_ARGUMENTS", answer.errorCode)
        assertNull(shadowOf(host).nextStartedActivityForResult)
    }

    @Test
    fun theCameraIsAskedForUnderCode303() {
        // The camera is not granted here, so the start first requests the permission.
        call("start")
        // The system's permission request is the first activity started.
        assertEquals(303, shadowOf(host).nextStartedActivityForResult.requestCode)
        // Another code isn't claimed and runs nothing.
        assertFalse(binding.onRequestPermissionsResult(304, arrayOf(CAMERA), intArrayOf(PERMISSION_GRANTED)))
        assertNull(shadowOf(host).nextStartedActivityForResult)

        // Granting under 303 carries on with the waiting start and launches the SDK activity.
        assertTrue(binding.onRequestPermissionsResult(303, arrayOf(CAMERA), intArrayOf(PERMISSION_GRANTED)))
        assertEquals(MethodHandler.REQUEST_CODE, shadowOf(host).nextStartedActivityForResult.requestCode)

        // A second start asks again; a denial answers PERMISSION_DENIED and launches nothing.
        call("start")
        assertTrue(binding.onRequestPermissionsResult(303, arrayOf(CAMERA), intArrayOf(PERMISSION_DENIED)))
        assertEquals("PERMISSION_DENIED", answer.errorCode)
        assertNull(shadowOf(host).nextStartedActivityForResult)
        // The callbacks ran once: a repeated result does nothing more.
        answer.errorCode = null
        binding.onRequestPermissionsResult(303, arrayOf(CAMERA), intArrayOf(PERMISSION_DENIED))
        assertNull(answer.errorCode)
    }

    @Test
    fun theActivityAnswerReachesFlutter() {
        shadowOf(host.application).grantPermissions(CAMERA)
        call("start")
        val started = shadowOf(host).nextStartedActivityForResult
        val error = Intent().putExtra(IxrerexActivity.EXTRA_ERROR, hashMapOf("code" to "BACKEND_ERROR"))
        // Request code 1 is not the plugin's, so the binding reports it unhandled and the waiting
        // call gets no answer.
        assertFalse(binding.onActivityResult(1, Activity.RESULT_CANCELED, error))
        assertNull(answer.errorCode)
        // The error map's code becomes the channel error code.
        assertTrue(binding.onActivityResult(started.requestCode, Activity.RESULT_CANCELED, error))
        assertEquals("BACKEND_ERROR", answer.errorCode)

        // Closed with no answer: cancelled.
        call("start")
        assertEquals(MethodHandler.REQUEST_CODE, shadowOf(host).nextStartedActivityForResult.requestCode)
        // A cancelled result with no intent is answered as CANCELLED.
        binding.onActivityResult(MethodHandler.REQUEST_CODE, Activity.RESULT_CANCELED, null)
        assertEquals("CANCELLED", answer.errorCode)

        // An answer with no call waiting is kept, and the next start gets it.
        val data = Intent().putExtra(IxrerexActivity.EXTRA_RESULT, hashMapOf("status" to "done"))
        // The earlier call has already been answered, so the plugin stores this result in
        // pendingResult.
        binding.onActivityResult(MethodHandler.REQUEST_CODE, Activity.RESULT_OK, data)
        assertEquals(mapOf("status" to "done"), IxrerexMobileSdkPlugin.pendingResult)
        val next = Answer()
        // A start that finds a stored result answers with it at once, clears it and launches no
        // activity.
        call("start", next)
        assertEquals(mapOf("status" to "done"), next.value)
        assertNull(IxrerexMobileSdkPlugin.pendingResult)
        assertNull(shadowOf(host).nextStartedActivityForResult)
    }
}
