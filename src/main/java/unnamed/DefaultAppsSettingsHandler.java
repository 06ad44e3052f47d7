/*
 * Opens the system screen for managing default apps. Launching is posted to the main handler as a
 * SwitchRunnable with case 21, which also carries the result.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import io.flutter.plugin.common.MethodCall;

import java.util.concurrent.ExecutorService;

public final class DefaultAppsSettingsHandler extends BaseMethodHandler {
    public DefaultAppsSettingsHandler(Context context, ExecutorService executorService) {
        super(context, executorService);
    }

    @Override
    public final void onCall(MethodCall methodCall, io.flutter.plugin.common.a result) {
        Intent intent = new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS");
        // A new-task flag is required to start an activity from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainHandler.post(new SwitchRunnable(this, intent, result, 21));
    }
}
