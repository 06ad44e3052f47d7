/*
 * Handles a method-channel call that fetches one contact. It reads the id, optional property
 * names, account, raw contact ids and lookup flag from the arguments, then queries
 * ContactsRepository through the context's content resolver. The contact goes back as a map
 * through sendResult, or null when none is found.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;

import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public final class ContactsQueryHandler extends BaseMethodHandler {
    public ContactsQueryHandler(Context context, ExecutorService executorService) {
        super(context, executorService);
    }

    @Override
    public final void onCall(MethodCall methodCall, io.flutter.plugin.common.a result) {
        Object contactMap;
        Object idArgument = methodCall.argument("id");
        // Throws a NullPointerException when the id argument is absent, before the cast runs.
        idArgument.getClass();
        String id = (String) idArgument;
        List list = (List) methodCall.argument("properties");
        ArrayList arrayList;
        if (list != null) {
            arrayList = new ArrayList();
            // Entries that are not strings are dropped, so ["name", 5] yields {"name"}. A missing
            // list stays null and becomes the empty set below.
            for (Object item : list) {
                if (!(item instanceof String)) {
                    item = null;
                }
                String property = (String) item;
                if (property != null) {
                    arrayList.add(property);
                }
            }
        } else {
            arrayList = null;
        }
        Set propertySet = arrayList != null ? CollectionSorter.toSet(arrayList) : EmptySetHolder.INSTANCE;
        Map account = (Map) methodCall.argument("account");
        Object nameValue = account != null ? account.get("name") : null;
        String accountName = nameValue instanceof String ? (String) nameValue : null;
        Object typeValue = account != null ? account.get("type") : null;
        String accountType = typeValue instanceof String ? (String) typeValue : null;
        // An account filter is built only when both name and type are non-empty strings; otherwise
        // the query receives null.
        AccountKey accountKey = (accountName == null || accountName.length() == 0 || accountType == null || accountType.length() == 0) ? null : new AccountKey(accountType, accountName);
        List idList = (List) methodCall.argument("rawContactIds");
        ArrayList rawContactIds;
        if (idList != null) {
            rawContactIds = new ArrayList();
            for (Object item : idList) {
                // Only Long entries are kept: an Integer entry such as 7 is dropped, not widened.
                // A missing list is passed on as null.
                if (!(item instanceof Long)) {
                    item = null;
                }
                Long l = (Long) item;
                if (l != null) {
                    rawContactIds.add(l);
                }
            }
        } else {
            rawContactIds = null;
        }
        Boolean bool = (Boolean) methodCall.argument("lookup");
        // A missing lookup flag counts as false.
        boolean lookup = bool != null ? bool.booleanValue() : false;
        ContentResolver contentResolver = this.context.getContentResolver();
        RawContactData contact = ContactsRepository.query(contentResolver, id, propertySet, accountKey, rawContactIds, lookup);
        if (contact != null) {
            contactMap = contact.toMap();
        } else {
            contactMap = null;
        }
        sendResult(result, contactMap);
    }
}
