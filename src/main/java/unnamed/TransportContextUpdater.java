/*
 * One class serves two roles, chosen by the constructor used. With a BackendContext it is a
 * database function that upserts the next request time for that backend and priority in
 * transport_contexts. With a scanner it forwards scan success or failure, along with the stored
 * long, to the scanner's listeners when they are set. The payload must match the method called, or
 * its cast fails.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ixrerex.core.extraction.barcode.scanner.GoogleVisionScanner;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TransportContextUpdater implements DatabaseFunction, SuccessListener, FailureListener {
    public final Object payload;
    public final long nextRequestMs;

    public TransportContextUpdater(long nextRequestMs, BackendContext backendContext) {
        this.nextRequestMs = nextRequestMs;
        this.payload = backendContext;
    }

    @Override
    public final Object apply(Object obj) {
        BackendContext transportContext = (BackendContext) this.payload;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        ContentValues contentValues = new ContentValues();
        contentValues.put("next_request_ms", Long.valueOf(this.nextRequestMs));
        // The priority is stored as its integer code from PriorityCodes, both in the match
        // arguments and in any inserted row.
        String[] strArr = {transportContext.backendName, String.valueOf(PriorityCodes.toCode(transportContext.priority))};
        String str = strArr[0];
        DeliveryPriority priority = transportContext.priority;
        // Tries an update first. If no row matched, as on the first call for a backend and
        // priority, the name and priority code are added to the same values and a new row is
        // inserted.
        if (database.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", strArr) < 1) {
            contentValues.put("backend_name", str);
            contentValues.put("priority", Integer.valueOf(PriorityCodes.toCode(priority)));
            database.insert("transport_contexts", null, contentValues);
        }
        return null;
    }

    @Override
    public final void onSuccess(ScanOutcome outcome) {
        GoogleVisionScanner scanner = (GoogleVisionScanner) this.payload;
        // The outcome is only checked for null; the listener receives the stored long instead.
        outcome.getClass();
        Function1 function1 = scanner.onCompletionListener;
        if (function1 != null) {
            function1.invoke(nextRequestMs);
        }
    }

    @Override
    public final void onFailure(Exception exc) {
        Function2 function2 = ((GoogleVisionScanner) this.payload).onErrorListener;
        if (function2 != null) {
            function2.invoke(nextRequestMs, exc);
        }
    }

    public TransportContextUpdater(GoogleVisionScanner scanner, long timestamp) {
        this.payload = scanner;
        this.nextRequestMs = timestamp;
    }
}
