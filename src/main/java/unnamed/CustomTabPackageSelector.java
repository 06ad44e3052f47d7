package unnamed;

import android.content.Context;

import java.util.List;

/** Picks the Custom Tabs browser among the packages that handle a URL. */
public final class CustomTabPackageSelector {
    @SuppressWarnings("unchecked")
    public static String select(Context context, List packages) {
        return CustomTabsClient.getPackageNameToUse(context, packages);
    }
}
