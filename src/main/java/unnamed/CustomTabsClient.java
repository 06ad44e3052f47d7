package unnamed;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/** A Custom Tabs service the app is connected to. */
public final class CustomTabsClient {
    public final ServiceBinder service;
    public final ComponentName componentName;

    public CustomTabsClient(ServiceBinder service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }

    /** The package, of those given, whose browser serves Custom Tabs; null where none does. */
    public static String getPackageNameToUse(Context context, List<String> packages) {
        return androidx.browser.customtabs.CustomTabsClient.getPackageName(context, packages);
    }
}
