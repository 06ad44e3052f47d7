package unnamed

import android.content.ContentProviderOperation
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
import android.telephony.PhoneNumberUtils
import kotlin.Pair

/** An account of raw contacts. */
class AccountKey(val accountType: String, val accountName: String)

/** A label: a type name of the kind ("home", "work"...) or "custom" with its own text. */
class Label(@JvmField val type: String, @JvmField val value: String?)

/** Where a data row is stored. */
open class Metadata(@JvmField val dataId: String?)

class NoteMetadata(dataId: String?) : Metadata(dataId)

/** A contact's options, kept on its raw contact. */
class ContactOptions(val favorite: Boolean?, val ringtone: String?, val sendToVoicemail: Boolean?)

/** The data row insert of a contact's value: by raw contact id, else by the back reference to the raw contact's insert. */
internal fun dataInsert(mimeType: String, rawContactRefIndex: Long?, rawContactIndex: Int, include: Boolean): ContentProviderOperation.Builder {
    val builder = ContentProviderOperation.newInsert(Data.CONTENT_URI)
    if (rawContactRefIndex != null) builder.withValue(Data.RAW_CONTACT_ID, rawContactRefIndex)
    else builder.withValueBackReference(Data.RAW_CONTACT_ID, rawContactIndex)
    if (include) builder.withYieldAllowed(true)
    return builder.withValue(Data.MIMETYPE, mimeType)
}

/** A typed value of a contact (phone, address...): its value in data1, its label and primary flag. */
abstract class ContactField<M : Metadata>(val mimeType: String, val types: Map<String, Int>, val value: String?, @JvmField val label: Label?,
                            @JvmField val isPrimary: Boolean?, @JvmField val metadata: M?) {
    /** The data column of the value. */
    val column: String get() = Data.DATA1

    fun toInsertOperation(rawContactRefIndex: Long? = null, rawContactIndex: Int = 0, include: Boolean = false): ContentProviderOperation {
        val builder = dataInsert(mimeType, rawContactRefIndex, rawContactIndex, include).withValue(column, value)
        label?.let { ContactBuilderUtils.addLabel(builder, ContactBuilderUtils.labelPair(types, it.type, it.value)) }
        ContactBuilderUtils.setPrimary(builder, isPrimary)
        return builder.build()
    }

    companion object {
        /** The insert of [field]; set bits of [defaults] reset the raw contact id (1), index (2) and yield flag (4). */
        @JvmStatic
        fun toOperation(field: ContactField<*>, rawContactRefIndex: Long?, rawContactIndex: Int, include: Boolean, defaults: Int) =
            field.toInsertOperation(if (defaults and 1 != 0) null else rawContactRefIndex,
                if (defaults and 2 != 0) 0 else rawContactIndex, defaults and 4 == 0 && include)

        @JvmStatic
        fun toInsertOperation(field: ContactField<*>, rawContactRefIndex: Long?, rawContactIndex: Int, include: Boolean, defaults: Int) =
            toOperation(field, rawContactRefIndex, rawContactIndex, include, defaults)
    }
}

class PhoneData(val number: String, label: Label?, isPrimary: Boolean?, metadata: Metadata?) :
    ContactField<Metadata>(Phone.CONTENT_ITEM_TYPE, ContactBuilderUtils.PHONE_TYPES, number, label, isPrimary, metadata) {
    fun normalizeNumber(): String? = PhoneNumberUtils.normalizeNumber(number)
}

class AddressData(val formatted: String, label: Label?, isPrimary: Boolean?, metadata: Metadata?) :
    ContactField<Metadata>(StructuredPostal.CONTENT_ITEM_TYPE, ContactBuilderUtils.PLACE_TYPES, formatted, label, isPrimary, metadata)

class OrganizationData(val company: String, label: Label?, isPrimary: Boolean?, metadata: Metadata?) :
    ContactField<Metadata>(Organization.CONTENT_ITEM_TYPE, ContactBuilderUtils.PLACE_TYPES, company, label, isPrimary, metadata)

class WebsiteData(val url: String, label: Label?, isPrimary: Boolean?, metadata: Metadata?) :
    ContactField<Metadata>(Website.CONTENT_ITEM_TYPE, ContactBuilderUtils.PLACE_TYPES, url, label, isPrimary, metadata)

/** An instant-messaging account. */
class SocialMediaContact(val username: String, label: Label?, isPrimary: Boolean?, metadata: Metadata?) :
    ContactField<Metadata>(Im.CONTENT_ITEM_TYPE, ContactBuilderUtils.PLACE_TYPES, username, label, isPrimary, metadata)

class EventData(val date: String, label: Label?, isPrimary: Boolean?, metadata: Metadata?) :
    ContactField<Metadata>(Event.CONTENT_ITEM_TYPE, ContactBuilderUtils.EVENT_TYPES, date, label, isPrimary, metadata)

class RelationData(val name: String, label: Label?, isPrimary: Boolean?, metadata: Metadata?) :
    ContactField<Metadata>(Relation.CONTENT_ITEM_TYPE, ContactBuilderUtils.RELATION_TYPES, name, label, isPrimary, metadata)

class NoteData(@JvmField val note: String?, metadata: NoteMetadata?) :
    ContactField<NoteMetadata>(Note.CONTENT_ITEM_TYPE, emptyMap(), note, null, null, metadata) {
    val text: String? get() = note
}

/** The structured name; the phonetic name goes in a row of its own. */
class NameData(val first: String?, val last: String?, val phonetic: String?) {
    fun toInsertOperation(rawContactRefIndex: Long? = null, rawContactIndex: Int = 0, include: Boolean = false): ContentProviderOperation =
        dataInsert(StructuredName.CONTENT_ITEM_TYPE, rawContactRefIndex, rawContactIndex, include)
            .withValue(StructuredName.GIVEN_NAME, first).withValue(StructuredName.FAMILY_NAME, last)
            .withValue(StructuredName.DISPLAY_NAME, listOfNotNull(first, last).joinToString(" ")).build()

    fun toPhoneticNameInsertOperation(rawContactRefIndex: Long? = null, rawContactIndex: Int = 0, include: Boolean = false): ContentProviderOperation =
        dataInsert(StructuredName.CONTENT_ITEM_TYPE, rawContactRefIndex, rawContactIndex, include)
            .withValue(StructuredName.PHONETIC_GIVEN_NAME, phonetic).build()
}

fun String?.phoneticOrNull(): String? = takeUnless { it.isNullOrBlank() }

fun Email.toInsertOperation(rawContactRefIndex: Long? = null, rawContactIndex: Int = 0, include: Boolean = false): ContentProviderOperation =
    Email.toContentOperation(this, rawContactRefIndex, rawContactIndex, include, 0)

/** The data column of the address. */
val Email.column: String get() = EmailKind.ADDRESS

/** Label and primary columns of data row inserts. */
object ContactBuilderUtils {
    @JvmField val PHONE_TYPES = mapOf("home" to 1, "mobile" to 2, "work" to 3, "other" to 7)
    @JvmField val PLACE_TYPES = mapOf("home" to 1, "work" to 2, "other" to 3)
    @JvmField val EVENT_TYPES = mapOf("anniversary" to 1, "other" to 2, "birthday" to 3)
    @JvmField val RELATION_TYPES = mapOf("brother" to 2, "child" to 3, "father" to 5, "friend" to 6, "mother" to 8, "spouse" to 14)

    /** (type, label): a known type name gives its number and no label, any other gives custom (0) with its text. */
    @JvmStatic fun labelPair(types: Map<String, Int>, type: String, value: String?): Pair<Int, String?> =
        types[type]?.let { it to null } ?: (0 to (value ?: type))

    @JvmStatic fun addLabel(builder: ContentProviderOperation.Builder, typeAndLabel: Pair<*, *>) {
        builder.withValue(Data.DATA2, typeAndLabel.first)
        typeAndLabel.second?.let { builder.withValue(Data.DATA3, it) }
    }

    @JvmStatic fun setPrimary(builder: ContentProviderOperation.Builder, isPrimary: Boolean?) {
        if (isPrimary != null) builder.withValue(Data.IS_PRIMARY, if (isPrimary) 1 else 0)
    }
}

object EmailMappings {
    @JvmField val TYPES = mapOf("home" to 1, "work" to 2, "other" to 3, "mobile" to 4)

    @JvmStatic fun labelPair(type: String, value: String?) = ContactBuilderUtils.labelPair(TYPES, type, value)
}

object MimeTypes {
    const val NOTE = Note.CONTENT_ITEM_TYPE
}

/** A merged predicate: kind 4 keeps the notes that have text. */
class IndexProvider(private val kind: Int) : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean = kind == 4 && !(item as NoteData).note.isNullOrBlank()
}

/** The batch index of the next operation. */
class IndexCounter {
    var value = 0
}
