/*
 * Checks whether this app's own manifest meta-data contains a given key, answering false when
 * there is no meta-data or the package info cannot be found.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Whether the app's manifest carries a meta-data entry of the name. */
public final class ContextFlagChecker {
    public static boolean hasFlag(Context context, String name) {
        try {
            // Without the GET_META_DATA flag the metaData bundle comes back null, and every check
            // would answer false.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null && metaData.containsKey(name);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
