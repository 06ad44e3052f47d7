/*
 * Converts contacts between the provider, typed value objects and the maps exchanged with Dart.
 * KINDS ties each property to a mimetype, label types and a constructor. Through it, query reads a
 * contact's values from its lowest-id matching raw contact, fromMap builds the same shape from a
 * channel map, and toMap turns either one back into a map. FieldDiffer and ContactUpdater append
 * deletes and inserts for one raw contact to a shared list, which a caller applies as a batch in
 * list order.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.database.Cursor
import android.provider.ContactsContract.CommonDataKinds.Email as EmailKind
import android.provider.ContactsContract.CommonDataKinds.Event
import android.provider.ContactsContract.CommonDataKinds.Im
import android.provider.ContactsContract.CommonDataKinds.Note
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.Relation
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.provider.ContactsContract.CommonDataKinds.Website
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** A kind of contact value: its property name (in maps, property filters and update fields), mimetype and label types. */
internal class Kind(val property: String, val mimeType: String, val types: Map<String, Int>,
                    val make: (String, Label?, Boolean?, String?) -> Any)

/**
 * The order sets the key order of fields maps, and so of toMap output. Each mimetype appears once,
 * so a mimetype finds exactly one kind. Only email fills a missing label, with other.
 */
internal val KINDS = listOf(
    Kind("phone", Phone.CONTENT_ITEM_TYPE, ContactBuilderUtils.PHONE_TYPES) { v, l, p, id -> PhoneData(v, l, p, Metadata(id)) },
    Kind("email", EmailKind.CONTENT_ITEM_TYPE, EmailMappings.TYPES) { v, l, p, id -> Email(v, p, l ?: Label("other", null), Metadata(id)) },
    Kind("address", StructuredPostal.CONTENT_ITEM_TYPE, ContactBuilderUtils.PLACE_TYPES) { v, l, p, id -> AddressData(v, l, p, Metadata(id)) },
    Kind("organization", Organization.CONTENT_ITEM_TYPE, ContactBuilderUtils.PLACE_TYPES) { v, l, p, id -> OrganizationData(v, l, p, Metadata(id)) },
    Kind("website", Website.CONTENT_ITEM_TYPE, ContactBuilderUtils.PLACE_TYPES) { v, l, p, id -> WebsiteData(v, l, p, Metadata(id)) },
    Kind("socialMedia", Im.CONTENT_ITEM_TYPE, ContactBuilderUtils.PLACE_TYPES) { v, l, p, id -> SocialMediaContact(v, l, p, Metadata(id)) },
    Kind("event", Event.CONTENT_ITEM_TYPE, ContactBuilderUtils.EVENT_TYPES) { v, l, p, id -> EventData(v, l, p, Metadata(id)) },
    Kind("relation", Relation.CONTENT_ITEM_TYPE, ContactBuilderUtils.RELATION_TYPES) { v, l, p, id -> RelationData(v, l, p, Metadata(id)) },
    Kind("note", Note.CONTENT_ITEM_TYPE, emptyMap()) { v, _, _, id -> NoteData(v, NoteMetadata(id)) },
)

/**
 * One raw contact of a contact (the first where it has several) with the values asked for, by kind. As a
 * map (to and from Dart): id, rawContactIds, account {type, name}, lookup, name {first, last, phonetic},
 * options {favorite, ringtone, sendToVoicemail} and a list per kind's property of {value, label {type,
 * value}, isPrimary, dataId}.
 */
class RawContactData(val id: String, val rawContactIds: List<Long>, val account: AccountKey?, val lookup: String?,
                     val name: NameData?, val fields: Map<String, List<Any>>, val options: ContactOptions?) {
    // An absent property gives an empty list. The cast is unchecked, so a wrong element type fails
    // only where an element is used.
    @Suppress("UNCHECKED_CAST") private fun <T> kind(property: String) = (fields[property] ?: emptyList()) as List<T>
    val phones get() = kind<PhoneData>("phone")
    val emails get() = kind<Email>("email")
    val addresses get() = kind<AddressData>("address")
    val organizations get() = kind<OrganizationData>("organization")
    val websites get() = kind<WebsiteData>("website")
    val socialMedia get() = kind<SocialMediaContact>("socialMedia")
    val events get() = kind<EventData>("event")
    val relations get() = kind<RelationData>("relation")
    val notes get() = kind<NoteData>("note")

    // id and rawContactIds are always present, while account, lookup, name and options appear only
    // when non-null. Every fields entry appears, so an asked kind with no rows gives an empty
    // list.
    fun toMap(): Map<String, Any?> = linkedMapOf<String, Any?>("id" to id, "rawContactIds" to rawContactIds).apply {
        account?.let { put("account", mapOf("type" to it.accountType, "name" to it.accountName)) }
        lookup?.let { put("lookup", it) }
        name?.let { put("name", mapOf("first" to it.first, "last" to it.last, "phonetic" to it.phonetic)) }
        options?.let { put("options", mapOf("favorite" to it.favorite, "ringtone" to it.ringtone, "sendToVoicemail" to it.sendToVoicemail)) }
        fields.forEach { (property, values) -> put(property, values.map(::fieldMap)) }
    }

    // Email is read through its own members; any other value must be a ContactField or the cast
    // throws.
    private fun fieldMap(field: Any): Map<String, Any?> {
        val (value, label, primary, meta) = if (field is Email) listOf(field.address, field.label, field.isPrimary, field.metadata)
            else (field as ContactField<*>).let { listOf(it.value, it.label, it.isPrimary, it.metadata) }
        return mapOf("value" to value, "label" to (label as Label?)?.let { mapOf("type" to it.type, "value" to it.value) },
            "isPrimary" to primary, "dataId" to (meta as Metadata?)?.dataId)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun fromMap(map: Map<String, Any?>): RawContactData {
            val name = map["name"] as Map<String, String?>?
            val options = map["options"] as Map<String, Any?>?
            val fields = KINDS.filter { map.containsKey(it.property) }.associate { kind ->
                kind.property to (map[kind.property] as List<Map<String, Any?>>).map {
                    // A label without type throws through !!; its value may be null.
                    val label = (it["label"] as Map<String, String?>?)?.let { l -> Label(l["type"]!!, l["value"]) }
                    // The value must be a String or the cast throws; isPrimary and dataId may be
                    // absent.
                    kind.make(it["value"] as String, label, it["isPrimary"] as Boolean?, it["dataId"] as String?)
                }
            }
            return RawContactData(map["id"]?.toString() ?: "", emptyList(), null, null,
                name?.let { NameData(it["first"], it["last"], it["phonetic"]) }, fields,
                options?.let { ContactOptions(it["favorite"] as Boolean?, it["ringtone"] as String?, it["sendToVoicemail"] as Boolean?) })
        }
    }
}

object ContactsRepository {
    /**
     * One worker thread, so tasks given to it run one at a time in submission order.
     */
    @JvmField val EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor()

    /** The contact [id] with the values of [properties], from its raw contacts of [account] and [rawContactIds] where given; null where none. */
    @JvmStatic
    fun query(resolver: ContentResolver, id: String, properties: Set<String>, account: AccountKey?, rawContactIds: List<Long>?,
              lookup: Boolean): RawContactData? {
        // Conditions are joined with AND in this order, and args are appended in the same order as
        // their placeholders.
        val selection = mutableListOf("${RawContacts.CONTACT_ID} = ?")
        val args = mutableListOf(id)
        account?.let { selection += "${RawContacts.ACCOUNT_TYPE} = ? AND ${RawContacts.ACCOUNT_NAME} = ?"; args += listOf(it.accountType, it.accountName) }
        // One placeholder per id: ids [5, 9] add _id IN (?, ?) with args 5 and 9.
        rawContactIds?.let { ids -> selection += "${RawContacts._ID} IN (${ids.joinToString { "?" }})"; args += ids.map { it.toString() } }
        // Sorted by _id, so raw[0] is the lowest matching id; a null cursor throws through !!.
        val raw = resolver.query(RawContacts.CONTENT_URI, arrayOf(RawContacts._ID, RawContacts.ACCOUNT_TYPE, RawContacts.ACCOUNT_NAME,
            RawContacts.STARRED, RawContacts.CUSTOM_RINGTONE, RawContacts.SEND_TO_VOICEMAIL), selection.joinToString(" AND "),
            args.toTypedArray(), RawContacts._ID)!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getLong(0) to listOf(c.getString(1), c.getString(2), c.getInt(3) == 1, c.getString(4), c.getInt(5) == 1) else null }.toList()
        }
        // When no raw contact passes every filter, as with an unknown id, the result is null.
        if (raw.isEmpty()) return null
        val first = raw[0].second
        var lookupKey: String? = null
        var name: NameData? = null
        val fields = KINDS.filter { it.property in properties }.associate { it.property to mutableListOf<Any>() }
        // Only the data rows of the lowest-id raw contact are read; the other raw contacts add
        // their ids but no values.
        resolver.query(Data.CONTENT_URI, arrayOf(Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3, StructuredName.PHONETIC_GIVEN_NAME,
            Data.IS_PRIMARY, Data._ID, Data.LOOKUP_KEY), "${Data.RAW_CONTACT_ID} = ?", arrayOf(raw[0].first.toString()), Data._ID)!!.use { c ->
            while (c.moveToNext()) {
                // The last row read sets the key; it stays null when there are no rows or lookup
                // is false.
                if (lookup) lookupKey = c.getString(7)
                val mimeType = c.getString(0)
                if (mimeType == StructuredName.CONTENT_ITEM_TYPE && "name" in properties) {
                    // A name row without phonetic sets first and last from DATA2 and DATA3, and a
                    // row with phonetic sets only phonetic; each keeps the other part already
                    // read. Example: a row with given G and family F, then a row with phonetic P,
                    // give NameData(G, F, P).
                    name = if (c.isNull(4)) NameData(c.getString(2), c.getString(3), name?.phonetic) else NameData(name?.first, name?.last, c.getString(4))
                }
                // Name rows and rows of kinds not asked for stop here.
                val kind = KINDS.firstOrNull { it.mimeType == mimeType && it.property in properties } ?: continue
                // IS_PRIMARY null stays null and 1 gives true; _ID becomes the dataId that
                // FieldDiffer uses for deletes.
                fields[kind.property]!! += kind.make(c.getString(1), label(c, kind.types), if (c.isNull(5)) null else c.getInt(5) == 1, c.getString(6))
            }
        }
        // Account and options come from the lowest-id raw contact. A null account type gives no
        // account, while a non-null type with a null name fails the String cast.
        return RawContactData(id, raw.map { it.first }, (first[0] as String?)?.let { AccountKey(it, first[1] as String) }, lookupKey, name, fields,
            ContactOptions(first[2] as Boolean, first[3] as String?, first[4] as Boolean))
    }

    /**
     * DATA2 null gives no label, 0 gives custom with DATA3's text, and any other number gives its
     * type name, or null if types lacks it. Example: phone type 2 gives Label(mobile, null).
     */
    private fun label(c: Cursor, types: Map<String, Int>): Label? = when {
        c.isNull(2) -> null
        c.getInt(2) == 0 -> Label("custom", c.getString(3))
        else -> types.entries.firstOrNull { it.value == c.getInt(2) }?.let { Label(it.key, null) }
    }
}

/** Row diffs of a kind's values: the rows of removed values are deleted, added values are inserted whole. */
object FieldDiffer {
    /**
     * Values are told apart by [key]; a removed value's own row (its dataId) is deleted, with [type] giving the
     * mimetype of that row by the value's [column]. An added value is inserted as a new contact's value is, with its
     * label and primary flag (its insert names its own mimetype, which [label] gives too).
     */
    fun <T> diff(ops: ArrayList<ContentProviderOperation>, original: List<T>, updated: List<T>, rawContactId: Long, key: (T) -> String?,
                 column: (T) -> String, type: (String) -> String, label: (String) -> String) {
        // Values are compared only by key, so a value whose key is on both sides gets no operation
        // even if its label or primary flag changed. Example: keys {a, b} changing to {b, c}
        // delete a's row and insert c.
        val before = original.map(key).toSet()
        val after = updated.map(key).toSet()
        original.filter { key(it) !in after }.forEach {
            val dataId = ((it as? Email)?.metadata ?: (it as ContactField<*>).metadata)?.dataId
            // Matching the mimetype as well as _id keeps a dataId from deleting another kind's
            // row.
            ops += ContentProviderOperation.newDelete(Data.CONTENT_URI)
                .withSelection("${Data._ID} = ? AND ${Data.MIMETYPE} = ?", arrayOf(dataId, type(column(it)))).build()
        }
        updated.filter { key(it) !in before }.forEach {
            // Inserts name the existing raw contact by id, not by a back reference, and set no
            // yield point.
            ops += if (it is Email) it.toInsertOperation(rawContactId) else (it as ContactField<*>).toInsertOperation(rawContactId)
        }
    }
}

/** Replaces the raw contact's name rows with the updated name. */
class ContactUpdater(private val updated: RawContactData, private val original: RawContactData, private val rawContactId: Long,
                     private val ops: ArrayList<ContentProviderOperation>) : () -> Unit {
    /**
     * Ops apply in list order, so the old name rows are deleted before the new ones are inserted.
     * A null updated name after a named original just removes the name.
     */
    override fun invoke() {
        // Matching by mimetype removes phonetic rows too, because they share the StructuredName
        // mimetype.
        if (original.name != null) ops += ContentProviderOperation.newDelete(Data.CONTENT_URI)
            .withSelection("${Data.RAW_CONTACT_ID} = ? AND ${Data.MIMETYPE} = ?", arrayOf(rawContactId.toString(), StructuredName.CONTENT_ITEM_TYPE)).build()
        updated.name?.let { name ->
            ops += name.toInsertOperation(rawContactRefIndex = rawContactId)
            if (name.phonetic.phoneticOrNull() != null) ops += name.toPhoneticNameInsertOperation(rawContactRefIndex = rawContactId)
        }
    }
}

// The mimetypes of each kind's rows, by the value's column: of the rows to delete (type), and of the rows to insert
// (label), which each added value's own insert names.
object PhoneTypeMapper { fun typeForColumn(column: String) = Phone.CONTENT_ITEM_TYPE }
/**
 * Every mapper here ignores column and answers its kind's one fixed mimetype.
 */
object PhoneLabelMapper { fun labelForColumn(column: String) = Phone.CONTENT_ITEM_TYPE }
object EmailTypeMapper { fun typeForColumn(column: String) = EmailKind.CONTENT_ITEM_TYPE }
object EmailLabelMapper { fun labelForColumn(column: String) = EmailKind.CONTENT_ITEM_TYPE }
object AddressTypeMapper { fun typeForColumn(column: String) = StructuredPostal.CONTENT_ITEM_TYPE }
object AddressLabelMapper { fun labelForColumn(column: String) = StructuredPostal.CONTENT_ITEM_TYPE }
object OrganizationTypeMapper { fun typeForColumn(column: String) = Organization.CONTENT_ITEM_TYPE }
object OrganizationLabelMapper { fun labelForColumn(column: String) = Organization.CONTENT_ITEM_TYPE }
object WebsiteTypeMapper { fun typeForColumn(column: String) = Website.CONTENT_ITEM_TYPE }
object WebsiteLabelMapper { fun labelForColumn(column: String) = Website.CONTENT_ITEM_TYPE }
object SocialMediaTypeMapper { fun typeForColumn(column: String) = Im.CONTENT_ITEM_TYPE }
object SocialMediaLabelMapper { fun labelForColumn(column: String) = Im.CONTENT_ITEM_TYPE }
object EventTypeMapper { fun typeForColumn(column: String) = Event.CONTENT_ITEM_TYPE }
object EventLabelMapper { fun labelForColumn(column: String) = Event.CONTENT_ITEM_TYPE }
object RelationTypeMapper { fun typeForColumn(column: String) = Relation.CONTENT_ITEM_TYPE }
/**
 * A relation's type, such as spouse, is stored in DATA2 by addLabel, not in the mimetype.
 */
object RelationLabelMapper { fun labelForColumn(column: String) = Relation.CONTENT_ITEM_TYPE }
