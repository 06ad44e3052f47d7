// Stand-in for the Flutter engine's activity binding: it holds the host activity and the plug-ins'
// listeners, and hands them the activity's results as the engine does.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.common.PluginRegistry;

public class ActivityPluginBinding {
    private final Activity activity;
    private final List<PluginRegistry.ActivityResultListener> activityResultListeners = new ArrayList<>();
    private final List<PluginRegistry.RequestPermissionsResultListener> permissionsResultListeners = new ArrayList<>();

    public ActivityPluginBinding(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void addActivityResultListener(PluginRegistry.ActivityResultListener listener) {
        activityResultListeners.add(listener);
    }

    public void addRequestPermissionsResultListener(PluginRegistry.RequestPermissionsResultListener listener) {
        permissionsResultListeners.add(listener);
    }

    /** The host activity's result, handed to every listener; true where one claimed it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean claimed = false;
        for (PluginRegistry.ActivityResultListener listener : new ArrayList<>(activityResultListeners)) {
            claimed |= listener.onActivityResult(requestCode, resultCode, data);
        }
        return claimed;
    }

    /** The host activity's permission result, handed to every listener; true where one claimed it. */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean claimed = false;
        for (PluginRegistry.RequestPermissionsResultListener listener : new ArrayList<>(permissionsResultListeners)) {
            claimed |= listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        return claimed;
    }
}
