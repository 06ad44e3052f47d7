/*
 * Runs each backend call as a task on one background thread and hands its parsed answer, or its
 * failure, to the bindings on the main thread. A binding hears a call only if its bindingClasses
 * contain the call model's class. Each public call method wraps its arguments in a call object and
 * passes it to execute. execute records the task in running before queuing it, and the posted
 * delivery removes that entry first, so after cancelCall clears running, a late answer reaches
 * nobody. request opens one HTTP connection per call and sends a JSON body by POST where the call
 * has one.
 */
package com.ixrerex.core.network

import android.os.Handler
import android.os.Looper
import com.ixrerex.core.api.calls.ApiCall
import com.ixrerex.core.api.calls.CredentialCall
import com.ixrerex.core.api.calls.DigitalIdentityCall
import com.ixrerex.core.api.calls.DigitalIdentityFileCall
import com.ixrerex.core.api.calls.DigitalIdentityOutcomeCall
import com.ixrerex.core.api.calls.DigitalIdentityResultCall
import com.ixrerex.core.api.calls.DigitalIdentityWebViewCall
import com.ixrerex.core.api.calls.FasterVerificationCall
import com.ixrerex.sdk.document.IxrerexDigitalDocumentType
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

/**
 * Makes the backend calls over HTTP, one at a time off the main thread, and hands each answer on the
 * main thread to the bindings of its call. Calls may be made from any thread; bindings change on the
 * main thread.
 */
class BackendManager(private val baseUrl: String) {
    /**
     * Kept in insertion order, so bindings hear an answer in the order they were added; it is read
     * only inside the main-thread delivery.
     */
    private val bindings = LinkedHashSet<ApiBinding>()
    /**
     * Calls that are queued or under way, each mapped to its task; concurrent because execute may
     * run on any thread while delivery and cancelCall remove entries.
     */
    private val running = ConcurrentHashMap<ApiCall, Future<*>>()
    /**
     * A single thread, so calls run one after another in the order they were made.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())

    fun addBinding(binding: ApiBinding) {
        bindings.add(binding)
    }

    fun removeBinding(binding: ApiBinding) {
        bindings.remove(binding)
    }

    fun credential(token: String) = execute(CredentialCall(token))

    fun digitalIdentity(token: String, idType: IxrerexDigitalDocumentType, provider: String? = null, country: String? = null) =
        execute(DigitalIdentityCall(token, idType, provider, country))

    fun digitalIdentityWebView(token: String, type: IxrerexDigitalDocumentType, locale: String, darkMode: Boolean) =
        execute(DigitalIdentityWebViewCall(token, type, locale, darkMode))

    fun digitalIdentityFile(token: String, file: ByteArray) = execute(DigitalIdentityFileCall(token, file))

    fun digitalIdentityOutcome(token: String) = execute(DigitalIdentityOutcomeCall(token))

    fun digitalIdentityResult(token: String) = execute(DigitalIdentityResultCall(token))

    fun fasterVerification(token: String) = execute(FasterVerificationCall(token))

    /** Drops the answers of the calls under way, stopping them where [interrupt] is set. */
    fun cancelCall(interrupt: Boolean) {
        // A queued task that is cancelled never runs; a running one is interrupted only when
        // interrupt is true, and clearing the map drops whatever answer it still posts.
        running.values.forEach { it.cancel(interrupt) }
        running.clear()
    }

    private fun execute(call: ApiCall) {
        val task = FutureTask {
            // Both the request and the parsing are caught, so any exception becomes the answer's
            // error instead of ending the task.
            val answer = runCatching { call.parse(request(call)) }
            main.post {
                // A cancelled call's answer reaches nobody.
                if (running.remove(call) == null) return@post
                // With no matching binding the answer is dropped; fold sends a parsed result to
                // onResult and any caught exception, such as a BackendException, to onError.
                bindings.filter { call.model.call in it.bindingClasses }.forEach { binding ->
                    answer.fold({ binding.onResult(call.model, it) }, { binding.onError(call.model, it) })
                }
            }
        }
        // Kept before it runs, so that its answer finds it.
        running[call] = task
        executor.execute(task)
    }

    private fun request(call: ApiCall): JSONObject {
        // baseUrl and the call's path are joined as they stand, so one of them must supply the
        // slash between them.
        val connection = URL(baseUrl + call.path).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            connection.setRequestProperty("Authorization", "Bearer ${call.token}")
            connection.setRequestProperty("Accept", "application/json")
            // A call without a body stays a GET, the default method; one with a body is sent as
            // POST with its JSON text.
            call.body?.let { body ->
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            val status = connection.responseCode
            // A 2xx status reads the body from inputStream; any other status reads errorStream,
            // which may be null and then gives an empty text.
            val stream = if (status in 200..299) connection.inputStream else connection.errorStream
            val text = stream?.use { it.readBytes().decodeToString() }.orEmpty()
            // For example, a 404 whose body is "not found" becomes BackendException(404, "not
            // found"), with the message "404 not found".
            if (status !in 200..299) throw BackendException(status, text)
            // An empty or non-JSON success body makes JSONObject throw, and that reaches the
            // bindings through onError.
            return JSONObject(text)
        } finally {
            // Runs on every path, thrown exceptions included, so each call's connection is
            // released.
            connection.disconnect()
        }
    }

    private companion object {
        /**
         * Used for both connecting and reading, so a call may wait up to 30 s at each stage.
         */
        const val TIMEOUT_MILLIS = 30_000
    }
}
