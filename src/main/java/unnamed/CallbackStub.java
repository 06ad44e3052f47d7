/*
 * Receives binder calls from a Custom Tabs service and passes navigation events, unchanged, to the
 * wrapped CustomTabsCallback. Every other callback lands in an empty override and is dropped, and
 * extraCallbackWithResult answers null. The callback is fixed in the constructor and read on each
 * navigation event.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.ICustomTabsCallback;

import androidx.browser.customtabs.CustomTabsCallback;

/** The binder that a Custom Tabs service calls back through; it hands navigation events to the callback. */
public final class CallbackStub extends ICustomTabsCallback.Stub {
    private final CustomTabsCallback callback;

    public CallbackStub(CustomTabsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNavigationEvent(int navigationEvent, Bundle extras) {
        // Only this override reaches the callback, so the callback's other hooks never fire
        // through this stub.
        callback.onNavigationEvent(navigationEvent, extras);
    }

    @Override
    public void extraCallback(String callbackName, Bundle args) {
    }

    @Override
    public Bundle extraCallbackWithResult(String callbackName, Bundle args) {
        // The service receives no result bundle for any named callback.
        return null;
    }

    @Override
    public void onMessageChannelReady(Bundle extras) {
    }

    @Override
    public void onPostMessage(String message, Bundle extras) {
    }

    @Override
    public void onRelationshipValidationResult(int relation, Uri origin, boolean result, Bundle extras) {
    }

    @Override
    public void onActivityResized(int height, int width, Bundle extras) {
    }

    @Override
    public void onWarmupCompleted(Bundle extras) {
    }

    @Override
    public void onActivityLayout(int left, int top, int right, int bottom, int state, Bundle extras) {
    }

    @Override
    public void onMinimized(Bundle extras) {
    }

    @Override
    public void onUnminimized(Bundle extras) {
    }
}
