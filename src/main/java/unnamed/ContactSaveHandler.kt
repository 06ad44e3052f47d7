/*
 * Inserts or updates one contact from a channel map as a single provider batch, then reads the
 * contact again to build the answer. An update first loads the stored contact, throwing when it is
 * missing, and diffs the listed properties against its first raw contact; the id stays the one
 * given. An insert applies raw contact operations and takes the new contact id from the first
 * result's row.
 */
package unnamed

import android.content.Context
import android.provider.ContactsContract
import android.provider.ContactsContract.RawContacts
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.a
import java.util.concurrent.ExecutorService

/**
 * Saves a contact from its map (RawContactData): a new raw contact in the map's account ([update] false),
 * or the map's `properties` fields of contact `id` ([update] true). Answers the saved contact's map.
 */
class ContactSaveHandler(context: Context, executor: ExecutorService, private val update: Boolean) : BaseMethodHandler(context, executor) {
    @Suppress("UNCHECKED_CAST")
    override fun onCall(methodCall: MethodCall, result: a) {
        val map = methodCall.arguments as Map<String, Any?>
        val data = RawContactData.fromMap(map)
        val resolver = context.contentResolver
        // Every kind plus name, so the answer carries all values, not only the ones written.
        val all = KINDS.map { it.property }.toSet() + "name"
        val id = if (update) {
            val original = ContactsRepository.query(resolver, data.id, all, null, null, false)
                ?: throw IllegalArgumentException("No contact ${data.id}")
            val fields = (map["properties"] as List<String>).toSet()
            resolver.applyBatch(ContactsContract.AUTHORITY,
                ContactSaveHelper.buildUpdateOperations(resolver, original, data, fields, original.rawContactIds[0]))
            data.id
        } else {
            // A missing account gives null; an account map without type or name throws through !!.
            val account = (map["account"] as Map<String, String>?)?.let { AccountKey(it["type"]!!, it["name"]!!) }
            val saved = resolver.applyBatch(ContactsContract.AUTHORITY, ContactSaveHelper.buildRawContactOperations(data, account, 0, 0, null))
            resolver.query(saved[0].uri!!, arrayOf(RawContacts.CONTACT_ID), null, null, null)!!.use { it.moveToFirst(); it.getString(0) }
        }
        sendResult(result, ContactsRepository.query(resolver, id, all, null, null, false)?.toMap())
    }
}
