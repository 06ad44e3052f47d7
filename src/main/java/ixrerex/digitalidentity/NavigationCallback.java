/*
 * Receives navigation events from the Custom Tab and writes them into the manager's
 * navigationState, keeping the current lifecycle event.
 */
package ixrerex.digitalidentity;

import android.os.Bundle;

import androidx.browser.customtabs.CustomTabsCallback;

import com.ixrerex.commons.log.Log;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class NavigationCallback extends CustomTabsCallback {
    public final ChromeCustomTabManager owner;

    public NavigationCallback(ChromeCustomTabManager owner) {
        this.owner = owner;
    }

    @Override // androidx.browser.customtabs.CustomTabsCallback
    public final void onNavigationEvent(int navigationEvent, Bundle bundle) {
        Log.d("ChromeCustomTabManager", "onNavigationEvent: " + navigationEvent);
        ChromeCustomTabManager chromeCustomTabManager = this.owner;
        // Events are dropped while engagement signals are available.
        if (chromeCustomTabManager.engagementSignalsAvailable) {
            return;
        }
        MutableStateFlow<SessionState> navigationState = chromeCustomTabManager.navigationState;
        SessionState sessionState = navigationState.getValue();
        // (0, ON_RESUME) with event 5 becomes (5, ON_RESUME); a null state stays null after
        // unbind.
        navigationState.setValue(sessionState != null ? new SessionState(navigationEvent, sessionState.lifecycleEvent) : null);
    }
}
