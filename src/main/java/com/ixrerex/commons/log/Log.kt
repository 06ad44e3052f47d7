package com.ixrerex.commons.log

/** The SDK's log, written to the Android log. */
object Log {
    private const val TAG = "Ixrerex"

    @JvmStatic fun v(tag: String, message: String) { android.util.Log.v(tag, message) }
    @JvmStatic fun v(message: String) = v(TAG, message)
    @JvmStatic fun d(tag: String, message: String) { android.util.Log.d(tag, message) }
    @JvmStatic fun d(message: String) = d(TAG, message)
    @JvmStatic fun d(tag: String, error: Throwable) { android.util.Log.d(tag, error.message, error) }
    @JvmStatic fun i(tag: String, message: String) { android.util.Log.i(tag, message) }
    @JvmStatic fun w(tag: String, message: String) { android.util.Log.w(tag, message) }
    @JvmStatic fun w(message: String) = w(TAG, message)
    @JvmStatic fun w(tag: String, message: String, error: Throwable) { android.util.Log.w(tag, message, error) }
    @JvmStatic fun e(tag: String, message: String) { android.util.Log.e(tag, message) }
    @JvmStatic fun e(message: String) = e(TAG, message)
    @JvmStatic fun e(tag: String, message: String, error: Throwable) { android.util.Log.e(tag, message, error) }
    @JvmStatic fun e(tag: String, error: Throwable) { android.util.Log.e(tag, error.message, error) }
    @JvmStatic fun printStackTrace(error: Throwable) { android.util.Log.e(TAG, error.message, error) }
}
