/*
 * Builds batches of ContentProviderOperation for the contacts provider along two paths: creating a
 * raw contact with all its data rows, and turning the differences between an original and an
 * edited contact into updates. The insert path keeps a running counter of absolute batch
 * positions, so each row's include flag is computed from the selector at that row's own index. The
 * update path hands each selected field kind to FieldDiffer, then appends one aggregate update on
 * the contact row only if a flag changed. List order is batch order, so the order of appends
 * matters.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.provider.ContactsContract
import kotlin.jvm.internal.Ref

internal object ContactSaveHelper {
    /**
     * Put a boolean value in the builder as 0/1 if it is non-null and mark
     * that the builder has a value.
     */
    fun putBooleanIfSet(builder: ContentProviderOperation.Builder, anyValue: Ref.BooleanRef, value: Boolean?, column: String) {
        // A null value leaves both the builder and the flag untouched; the flag is only ever set
        // to true here, so callers can check it to skip an empty update.
        if (value != null) {
            builder.withValue(column, if (value) 1 else 0)
            anyValue.element = true
        }
    }

    /** Put the type column and, when it applies, the label column. */
    fun putTypedData(cv: ContentValues, type: Int, label: String, selectedType: Int?) {
        cv.put(ContactsContract.CommonDataKinds.Phone.TYPE, type)
        // The label is written only when non-empty and either no type is selected or this type
        // matches it, e.g. type 0 with selectedType 2 gets a type column but no label.
        if (label.isNotEmpty() && (selectedType == null || type == selectedType)) {
            cv.put(ContactsContract.CommonDataKinds.Phone.LABEL, label)
        }
    }

    /** Safely put a trimmed, non-empty string into ContentValues. */
    fun putTrimmedString(cv: ContentValues, key: String, value: String?) {
        // Null and whitespace-only strings are skipped, so the key stays absent rather than
        // holding an empty string.
        val trimmed = value?.trim()
        if (!trimmed.isNullOrEmpty()) {
            cv.put(key, trimmed)
        }
    }

    /**
     * Build ContentProviderOperations to insert a new raw contact with all its
     * data rows.
     *
     * @param data The full contact to create.
     * @param groupRowId Index handed to every data row insert.
     * @param rawContactRefOffset Batch index of the first operation built here.
     */
    fun buildRawContactOperations(
        data: RawContactData,
        account: AccountKey?,
        groupRowId: Int,
        rawContactRefOffset: Int,
        selectedTypes: IndexProvider?
    ): ArrayList<ContentProviderOperation> {
        val ops = ArrayList<ContentProviderOperation>()
        // Tracks the absolute index of the next operation within the batch.
        val opIndex = IndexCounter().apply { value = rawContactRefOffset }

        // 1. Raw contact insert
        ops.addOperation(opIndex, ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).apply {
            // With a null account both account columns are written as null.
            withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, account?.accountType)
            withValue(ContactsContract.RawContacts.ACCOUNT_NAME, account?.accountName)
        }.build())

        // 2. Structured name (1-2 ops: name insert + optional phonetic)
        data.name?.let { name ->
            val include = shouldInclude(selectedTypes, opIndex)
            // The name contributes one or two operations, and both share the include flag computed
            // once, at the index of the first. They use a null rawContactRefIndex, unlike the
            // other rows, which receive groupRowId.
            val inserted = buildList {
                add(name.toInsertOperation(rawContactRefIndex = null, groupRowId, include))
                // The phonetic row is added only when phoneticOrNull yields a value.
                if (name.phonetic.phoneticOrNull() != null) {
                    add(name.toPhoneticNameInsertOperation(rawContactRefIndex = null, groupRowId, include))
                }
            }
            ops.addAll(inserted)
            // These rows bypass addOperation, so the counter is advanced by hand. E.g. with offset
            // 5 and a phonetic name: the raw contact takes 5, the name rows 6 and 7, and the first
            // phone 8.
            opIndex.value += inserted.size
        }

        // 3. Phones
        data.phones.forEach { phone ->
            ops.addOperation(opIndex, phone.toInsertOperation(rawContactIndex = groupRowId, include = shouldInclude(selectedTypes, opIndex)))
        }

        // 4. Emails
        data.emails.forEach { email ->
            ops.addOperation(opIndex, email.toInsertOperation(rawContactIndex = groupRowId, include = shouldInclude(selectedTypes, opIndex)))
        }

        // 5. Addresses
        data.addresses.forEach { address ->
            ops.addOperation(opIndex, address.toInsertOperation(rawContactIndex = groupRowId, include = shouldInclude(selectedTypes, opIndex)))
        }

        // 6. Organizations
        data.organizations.forEach { org ->
            ops.addOperation(opIndex, org.toInsertOperation(rawContactIndex = groupRowId, include = shouldInclude(selectedTypes, opIndex)))
        }

        // 7. Websites
        data.websites.forEach { website ->
            ops.addOperation(opIndex, website.toInsertOperation(rawContactIndex = groupRowId, include = shouldInclude(selectedTypes, opIndex)))
        }

        // 8. Social media
        data.socialMedia.forEach { social ->
            ops.addOperation(opIndex, social.toInsertOperation(rawContactIndex = groupRowId, include = shouldInclude(selectedTypes, opIndex)))
        }

        // 9. Events
        data.events.forEach { event ->
            ops.addOperation(opIndex, event.toInsertOperation(rawContactIndex = groupRowId, include = shouldInclude(selectedTypes, opIndex)))
        }

        // 10. Relations
        data.relations.forEach { relation ->
            ops.addOperation(opIndex, relation.toInsertOperation(rawContactIndex = groupRowId, include = shouldInclude(selectedTypes, opIndex)))
        }

        // 11. Notes
        data.notes.asSequence().filter(IndexProvider(4)).forEach { note ->
            ops.addOperation(opIndex, note.toInsertOperation(rawContactIndex = groupRowId, include = shouldInclude(selectedTypes, opIndex)))
        }

        // The list holds one raw contact insert, one or two name rows, and one row per item of
        // each list, with notes counted after the filter.
        return ops
    }

    /**
     * Appending and incrementing together keep the counter equal to the index of the next
     * operation. The include argument is evaluated before this runs, so shouldInclude sees the
     * operation's own index.
     */
    fun ArrayList<ContentProviderOperation>.addOperation(opIndex: IndexCounter, operation: ContentProviderOperation) {
        add(operation)
        opIndex.value++
    }

    /** True when a selector is given and accepts the current operation index. */
    fun shouldInclude(selector: ((Int) -> Boolean)?, opIndex: IndexCounter): Boolean {
        // Without a selector no row is marked included.
        return selector != null && selector(opIndex.value)
    }

    /**
     * Build ContentProviderOperation list for updating a contact.
     *
     * @param original The original contact data.
     * @param updated The updated contact data.
     * @param selectedFields Field keys to update (e.g. "name", "phone", "favorite").
     * @param rawContactId Contact ID passed to the data row diffs.
     */
    fun buildUpdateOperations(
        resolver: ContentResolver,
        original: RawContactData,
        updated: RawContactData,
        selectedFields: Set<String>,
        rawContactId: Long
    ): ArrayList<ContentProviderOperation> {
        val origOpts = original.options
        val ops = ArrayList<ContentProviderOperation>()
        // ContactUpdater shares the ops list and is invoked only for the "name" key. Keys are
        // matched exactly, and unknown keys are ignored.
        val contactUpdater = ContactUpdater(updated, original, rawContactId, ops)
        if (selectedFields.contains("name")) contactUpdater()
        // Each diff receives both lists, a comparison value per entry (the result of
        // normalizeNumber for phones), the entry's column, and mappers from column to type and
        // label.
        if (selectedFields.contains("phone")) FieldDiffer.diff(ops, original.phones, updated.phones, rawContactId, { it.normalizeNumber() }, { it.column },
            PhoneTypeMapper::typeForColumn, PhoneLabelMapper::labelForColumn)

        if (selectedFields.contains("email")) FieldDiffer.diff(ops, original.emails, updated.emails, rawContactId, { it.address }, { it.column },
            EmailTypeMapper::typeForColumn, EmailLabelMapper::labelForColumn)

        if (selectedFields.contains("address")) FieldDiffer.diff(ops, original.addresses, updated.addresses, rawContactId, { it.formatted }, { it.column },
            AddressTypeMapper::typeForColumn, AddressLabelMapper::labelForColumn)

        if (selectedFields.contains("organization")) FieldDiffer.diff(ops, original.organizations, updated.organizations, rawContactId, { it.company }, { it.column },
            OrganizationTypeMapper::typeForColumn, OrganizationLabelMapper::labelForColumn)

        if (selectedFields.contains("website")) FieldDiffer.diff(ops, original.websites, updated.websites, rawContactId, { it.url }, { it.column },
            WebsiteTypeMapper::typeForColumn, WebsiteLabelMapper::labelForColumn)

        if (selectedFields.contains("socialMedia")) FieldDiffer.diff(ops, original.socialMedia, updated.socialMedia, rawContactId, { it.username }, { it.column },
            SocialMediaTypeMapper::typeForColumn, SocialMediaLabelMapper::labelForColumn)

        if (selectedFields.contains("event")) FieldDiffer.diff(ops, original.events, updated.events, rawContactId, { it.date }, { it.column },
            EventTypeMapper::typeForColumn, EventLabelMapper::labelForColumn)

        if (selectedFields.contains("relation")) FieldDiffer.diff(ops, original.relations, updated.relations, rawContactId, { it.name }, { it.column },
            RelationTypeMapper::typeForColumn, RelationLabelMapper::labelForColumn)

        // Notes carry no type or label, so a fixed column is used and the NOTE mime type stands in
        // for both mappers.
        if (selectedFields.contains("note")) FieldDiffer.diff(ops, original.notes, updated.notes, rawContactId, { it.text }, { NoteUpdateMapper.column },
            { MimeTypes.NOTE }, { MimeTypes.NOTE })

        // The aggregate update targets the contact by original.id, not by rawContactId.
        val contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, original.id.toLong())
        val contactUpdate = ContentProviderOperation.newUpdate(contactUri)
        val hasContactValues = Ref.BooleanRef()

        val uMeta = updated.options
        if (selectedFields.contains("favorite")) {
            val newVal = uMeta?.favorite; val oldVal = origOpts?.favorite
            // A write happens only when the value changed and the new one is non-null, so true to
            // null sends nothing. STARRED is stored as 1 or 0.
            if (newVal != oldVal && newVal != null) { contactUpdate.withValue(ContactsContract.Contacts.STARRED, if (newVal) 1 else 0); hasContactValues.element = true }
        }
        if (selectedFields.contains("ringtone")) {
            val newVal = uMeta?.ringtone; val oldVal = origOpts?.ringtone
            // The ringtone string is passed through unchanged.
            if (newVal != oldVal && newVal != null) { contactUpdate.withValue(ContactsContract.Contacts.CUSTOM_RINGTONE, newVal); hasContactValues.element = true }
        }
        if (selectedFields.contains("sendToVoicemail")) {
            val newVal = uMeta?.sendToVoicemail; val oldVal = origOpts?.sendToVoicemail
            if (newVal != oldVal && newVal != null) { contactUpdate.withValue(ContactsContract.Contacts.SEND_TO_VOICEMAIL, if (newVal) 1 else 0); hasContactValues.element = true }
        }

        // Built only when at least one flag was written, so an unchanged contact adds no empty
        // update. When present, it always comes after all data row operations.
        if (hasContactValues.element) ops.add(contactUpdate.build())

        return ops
    }
}
