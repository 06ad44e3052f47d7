/*
 * A Kotlin function reference named toUpdateOperation on NoteData. It turns a note into a
 * ContentProviderOperation that updates the ContactsContract.Data row whose _id equals the note's
 * metadata.dataId, writing the note text into data1. Any note that lacks a numeric dataId ends in
 * the illegal-state call.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.provider.ContactsContract;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.text.StringsKt;

public final class NoteUpdateMapper extends FunctionReferenceImpl implements Function1 {
    /** The data column that the update writes (Note.NOTE). */
    public static final String column = "data1";
    public static final NoteUpdateMapper INSTANCE = new NoteUpdateMapper(1, NoteData.class, "toUpdateOperation", "toUpdateOperation()Landroid/content/ContentProviderOperation;", 0);

    public NoteUpdateMapper(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        NoteData noteData = (NoteData) obj;
        // Dereferencing the argument makes a null input fail right here with a
        // NullPointerException.
        noteData.getClass();
        NoteMetadata metadata = noteData.metadata;
        if (metadata != null) {
            String dataId = metadata.dataId;
            if (dataId != null) {
                // toLongOrNull yields null for text that is not a valid long. Parsing then
                // re-serialising normalises the id, so "007" is sent as "7".
                Long parsedId = StringsKt.toLongOrNull(dataId);
                if (parsedId != null) {
                    String id = String.valueOf(parsedId.longValue());
                    if (id != null) {
                        // The selection binds the id as a query argument instead of concatenating
                        // it into the SQL.
                        ContentProviderOperation.Builder withSelection = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection("_id = ?", new String[]{id});
                        withSelection.withValue("data1", noteData.note);
                        ContentProviderOperation build = withSelection.build();
                        build.getClass();
                        return build;
                    }
                }
            }
        }
        // Reached when metadata is null, dataId is null, or dataId is not a valid long.
        NullChecks.throwIllegalState("Cannot update note without dataId in metadata");
        return null;
    }
}
