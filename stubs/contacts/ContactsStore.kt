// Stand-in for the device's contacts provider (authority com.android.contacts), which Robolectric doesn't
// have: raw contacts and their data rows in SQLite, each raw contact its own contact (contact_id = _id).
// Install it with Robolectric.setupContentProvider(ContactsStore::class.java, ContactsContract.AUTHORITY).
package contacts

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri

class ContactsStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = object : SQLiteOpenHelper(context, null, null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, account_type TEXT, account_name TEXT," +
                    " starred INTEGER DEFAULT 0, custom_ringtone TEXT, send_to_voicemail INTEGER DEFAULT 0)")
                db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, is_primary INTEGER," +
                    " is_super_primary INTEGER, " + (1..15).joinToString { "data$it" } + ")")
                db.execSQL("CREATE VIEW raw_view AS SELECT *, _id AS contact_id, 'lookup' || _id AS lookup FROM raw_contacts")
                db.execSQL("CREATE VIEW data_view AS SELECT data.*, contact_id, lookup, account_type, account_name" +
                    " FROM data JOIN raw_view ON raw_view._id = data.raw_contact_id")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }.writableDatabase
        return true
    }

    /** The table of `raw_contacts`, `data` and `contacts/#` (a contact's options, kept on its raw contact). */
    private fun table(uri: Uri) = if (uri.pathSegments[0] == "data") "data" else "raw_contacts"

    private fun where(uri: Uri, selection: String?, args: Array<String>?): Pair<String?, Array<String>?> =
        if (uri.pathSegments.size < 2) selection to args
        else (listOfNotNull("_id = ?", selection).joinToString(" AND ")) to (arrayOf(uri.lastPathSegment!!) + (args ?: emptyArray()))

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
        val (w, a) = where(uri, selection, args)
        return db.query(if (table(uri) == "data") "data_view" else "raw_view", projection, w, a, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert(table(uri), null, values))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
        val (w, a) = where(uri, selection, args)
        return db.update(table(uri), values, w, a)
    }

    /**
     * Removes rows at once, whereas the contacts provider only flags a deleted raw contact as
     * deleted, unless a sync adapter asks, and keeps it for syncing.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        val (w, a) = where(uri, selection, args)
        return db.delete(table(uri), w, a)
    }

    /**
     * Gives null for every URI, unlike the contacts provider, which reports a MIME type for its
     * contact, raw contact and data URIs.
     */
    override fun getType(uri: Uri): String? = null
}
