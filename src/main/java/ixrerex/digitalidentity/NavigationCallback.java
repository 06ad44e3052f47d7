package ixrerex.digitalidentity;

import android.os.Bundle;

import com.ixrerex.commons.log.Log;

import kotlinx.coroutines.flow.MutableStateFlow;
import unnamed.TabCallbackBase;

public final class NavigationCallback extends TabCallbackBase {
    public final ChromeCustomTabManager owner;

    public NavigationCallback(ChromeCustomTabManager owner) {
        this.owner = owner;
    }

    @Override // unnamed.TabCallbackBase
    public final void onNavigationEvent(int navigationEvent, Bundle bundle) {
        Log.d("ChromeCustomTabManager", "onNavigationEvent: " + navigationEvent);
        ChromeCustomTabManager chromeCustomTabManager = this.owner;
        // When engagement signals are available they report instead, so navigation events leave
        // the state untouched.
        if (chromeCustomTabManager.engagementSignalsAvailable) {
            return;
        }
        MutableStateFlow<SessionState> navigationState = chromeCustomTabManager.navigationState;
        SessionState sessionState = navigationState.getValue();
        // Only the navigation number changes; the lifecycle event is kept. A null state stays
        // null, so events arriving after unbind do not bring it back.
        navigationState.setValue(sessionState != null ? new SessionState(navigationEvent, sessionState.lifecycleEvent) : null);
    }
}
