/*
 * Exercises ContactsPlugin and MessagingPlugin on a Robolectric activity, with a BinaryMessenger
 * that carries calls both ways. invokeMethod sends a Dart-side call to a plugin's channel, and
 * setDartMethodCallHandler catches what a plugin sends to Dart. The contacts tests insert, read
 * and update contacts held by a ContactsStore provider, then compare the maps the plugin answers
 * with. Further tests check the default-apps settings intent and how a push message reaches Dart.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.ContactsContract
import contacts.ContactsStore
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlutterPluginsTest {

    /** What the Dart side gets back. */
    private class Answer : MethodChannel.Result {
        /**
         * Each of the three outcomes sets done, so call() also stops waiting on an error or
         * notImplemented; value is set only on success and errorCode only on error.
         */
        var done = false
        var value: Any? = null
        var errorCode: String? = null
        override fun success(result: Any?) { value = result; done = true }
        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) { this.errorCode = errorCode; done = true }
        override fun notImplemented() { done = true }
    }

    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val messenger = BinaryMessenger()
    /**
     * The binding gives plugins this activity's application context and the shared messenger.
     */
    private val engine = FlutterPlugin.FlutterPluginBinding(host.applicationContext, messenger)

    init {
        // Registers ContactsStore under the contacts authority so the plugin's resolver calls
        // reach it, and attaches the plugin before any test uses its channel.
        Robolectric.setupContentProvider(ContactsStore::class.java, ContactsContract.AUTHORITY)
        ContactsPlugin().onAttachedToEngine(engine)
    }

    /** A Dart-side call on the contacts channel, once its answer is back on the main thread. */
    private fun call(method: String, args: Map<String, Any?>): Answer {
        val answer = Answer()
        messenger.invokeMethod(ContactsPlugin.CHANNEL, MethodCall(method, args), answer)
        // Polls for up to 5 s, running the main looper's tasks each round so answers posted there
        // are delivered; on timeout, the answer comes back with done still false.
        val until = System.currentTimeMillis() + 5000
        while (!answer.done && System.currentTimeMillis() < until) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return answer
    }

    @Suppress("UNCHECKED_CAST")
    private fun get(args: Map<String, Any?>) = call("get", args).value as Map<String, Any?>?

    @Test
    fun contactIsSavedAndReadBackByIdWithPropertyAndAccountFilters() {
        val account = mapOf("type" to "org.example", "name" to "ann")
        // The second email has a custom label with its own text, and the second note is blank; the
        // read below does not return the blank note.
        val saved = call("insert", mapOf(
            "account" to account,
            "name" to mapOf("first" to "Ann", "last" to "Lee"),
            "phone" to listOf(mapOf("value" to "+1 555 0100", "label" to mapOf("type" to "mobile"), "isPrimary" to true)),
            "email" to listOf(mapOf("value" to "ann@example.org", "label" to mapOf("type" to "work")),
                mapOf("value" to "ann@club.org", "label" to mapOf("type" to "custom", "value" to "Club"))),
            "note" to listOf(mapOf("value" to "Met at the fair"), mapOf("value" to " ")),
        )).value as Map<*, *>
        val id = saved["id"]

        // With properties given, only those come back: email and note are there, while phone and
        // name are not.
        val byProperty = get(mapOf("id" to id, "properties" to listOf("email", "note")))!!
        // A label that is not custom reads back with a null value.
        assertEquals(listOf("ann@example.org" to mapOf("type" to "work", "value" to null), "ann@club.org" to mapOf("type" to "custom", "value" to "Club")),
            (byProperty["email"] as List<Map<*, *>>).map { it["value"] to it["label"] })
        assertEquals(listOf("Met at the fair"), (byProperty["note"] as List<Map<*, *>>).map { it["value"] })
        assertFalse(byProperty.containsKey("phone") || byProperty.containsKey("name"))

        // Reading under the contact's account with lookup set also returns a lookup key; dataId is
        // removed before comparing because the store assigns it.
        val byAccount = get(mapOf("id" to id, "properties" to listOf("phone", "name"), "account" to account, "lookup" to true))!!
        assertEquals(listOf(mapOf("value" to "+1 555 0100", "label" to mapOf("type" to "mobile", "value" to null), "isPrimary" to true)),
            (byAccount["phone"] as List<Map<*, *>>).map { it - "dataId" })
        assertEquals("Ann", (byAccount["name"] as Map<*, *>)["first"])
        assertTrue(byAccount.containsKey("lookup"))
        // The same id asked for under another account name gives null.
        assertNull(get(mapOf("id" to id, "account" to mapOf("type" to "org.example", "name" to "bob"))))
    }

    @Test
    fun updateReplacesTheChangedPropertiesValuesWithTheirLabelsAndLeavesTheOthers() {
        val saved = call("insert", mapOf(
            "name" to mapOf("first" to "Bob", "last" to "Ray"),
            "phone" to listOf(mapOf("value" to "+44 20 7946 0000", "label" to mapOf("type" to "home"))),
            "email" to listOf(mapOf("value" to "bob@example.org", "label" to mapOf("type" to "work"))),
        )).value as Map<String, Any?>
        val updated = call("update", saved + mapOf("properties" to listOf("name", "phone"), "name" to mapOf("first" to "Robert", "last" to "Ray"),
            "phone" to listOf(mapOf("value" to "+44 113 496 0000", "label" to mapOf("type" to "work"), "isPrimary" to true)),
            "email" to emptyList<Any>())).value as Map<*, *>
        assertEquals("Robert", (updated["name"] as Map<*, *>)["first"])
        assertEquals(listOf(mapOf("value" to "+44 113 496 0000", "label" to mapOf("type" to "work", "value" to null), "isPrimary" to true)),
            (updated["phone"] as List<Map<*, *>>).map { it - "dataId" })
        assertEquals(listOf("bob@example.org"), (updated["email"] as List<Map<*, *>>).map { it["value"] })
    }

    @Test
    fun missingContactIsNullAndMissingIdIsAnError() {
        // An unknown id answers null, while a call with no id fails with the error code
        // NullPointerException, the exception's simple class name.
        assertNull(get(mapOf("id" to "404")))
        val answer = call("get", mapOf("properties" to listOf("phone")))
        assertEquals("NullPointerException", answer.errorCode)
    }

    @Test
    fun defaultAppsSettingsStartInANewTask() {
        val answer = call("openDefaultAppsSettings", emptyMap())
        // The start is read from the application's shadow, and the new-task flag is needed because
        // the intent is started outside any activity's task.
        val started = shadowOf(host.application).nextStartedActivity
        assertEquals("android.settings.MANAGE_DEFAULT_APPS_SETTINGS", started.action)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(answer.done)
    }

    @Test
    fun pushMessageReachesDartAsAMap() {
        val received = mutableListOf<MethodCall>()
        // Catches every call MessagingPlugin sends to Dart on its channel.
        messenger.setDartMethodCallHandler(MessagingPlugin.CHANNEL) { call, _ -> received += call }
        val plugin = MessagingPlugin().apply { onAttachedToEngine(engine) }
        // Setting the first stream's value while the plugin is attached sends the message, and
        // single() checks that it went to Dart exactly once.
        MessagingPlugin.streams[0].value = PushMessage("m-1", "sender", mapOf("k" to "v"))
        plugin.onDetachedFromEngine(engine)
        assertEquals("Messaging#onMessage", received.single().method)
        assertEquals(mapOf("messageId" to "m-1", "from" to "sender", "data" to mapOf("k" to "v")), received.single().arguments)
    }
}
