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
        Object obj;
        // id is required: a missing id throws NullPointerException here, before any query runs.
        Object obj2 = methodCall.argument("id");
        obj2.getClass();
        String str = (String) obj2;
        List list = (List) methodCall.argument("properties");
        ArrayList arrayList;
        // Non-string entries are dropped. If the list is absent, the properties become the empty
        // set rather than null.
        if (list != null) {
            arrayList = new ArrayList();
            for (Object obj3 : list) {
                if (!(obj3 instanceof String)) {
                    obj3 = null;
                }
                String str2 = (String) obj3;
                if (str2 != null) {
                    arrayList.add(str2);
                }
            }
        } else {
            arrayList = null;
        }
        Set propertySet = arrayList != null ? CollectionSorter.toSet(arrayList) : EmptySetHolder.INSTANCE;
        Map map2 = (Map) methodCall.argument("account");
        Object obj4 = map2 != null ? map2.get("name") : null;
        String str3 = obj4 instanceof String ? (String) obj4 : null;
        Object obj5 = map2 != null ? map2.get("type") : null;
        String str4 = obj5 instanceof String ? (String) obj5 : null;
        // The account filter applies only when both name and type are non-empty strings.
        // AccountKey takes the type first, then the name.
        AccountKey accountKey = (str3 == null || str3.length() == 0 || str4 == null || str4.length() == 0) ? null : new AccountKey(str4, str3);
        List list2 = (List) methodCall.argument("rawContactIds");
        ArrayList arrayList2;
        if (list2 != null) {
            arrayList2 = new ArrayList();
            // Only Long values are kept, so Integer or other entries are silently dropped. Unlike
            // the properties, an absent list stays null.
            for (Object obj6 : list2) {
                if (!(obj6 instanceof Long)) {
                    obj6 = null;
                }
                Long l = (Long) obj6;
                if (l != null) {
                    arrayList2.add(l);
                }
            }
        } else {
            arrayList2 = null;
        }
        Boolean bool = (Boolean) methodCall.argument("lookup");
        // lookup defaults to false when absent.
        boolean booleanValue = bool != null ? bool.booleanValue() : false;
        ExecutorService executorService = ContactsRepository.EXECUTOR;
        ContentResolver contentResolver = this.context.getContentResolver();
        // The query runs on the calling thread.
        RawContactData e = ContactsRepository.query(contentResolver, str, propertySet, accountKey, arrayList2, booleanValue);
        // A missing contact is sent back as a null result, not as an error.
        if (e != null) {
            obj = e.toMap();
        } else {
            obj = null;
        }
        sendResult(result, obj);
    }
}
