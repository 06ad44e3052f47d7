/*
 * Service connection for the Custom Tabs service, tied to one manager and one URL. On connect it
 * warms up the service, creates a session whose callback feeds the manager's NavigationCallback,
 * checks and registers engagement signals, hints the URL for preloading and then opens it through
 * openUrl. Each remote call's failure is caught so later steps still run. On disconnect the
 * manager's session is cleared.
 */
package ixrerex.digitalidentity;

import android.app.Activity;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.ixrerex.commons.log.Log;

import unnamed.CallbackStub;
import unnamed.CustomTabsClient;
import unnamed.CustomTabsServiceProxy;
import unnamed.ServiceBinder;
import unnamed.ServiceConnectionBase;
import unnamed.TabSession;

public final class CustomTabsConnection extends ServiceConnectionBase {
    public final ChromeCustomTabManager owner;
    public final String url;

    public CustomTabsConnection(ChromeCustomTabManager owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override // unnamed.ServiceConnectionBase
    public final void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
        ServiceBinder service = customTabsClient.service;
        Log.d("ChromeCustomTabManager", "onCustomTabsServiceConnected");
        try {
            ((CustomTabsServiceProxy) service).warmup();
        } catch (RemoteException unused) {
        }
        ChromeCustomTabManager chromeCustomTabManager = this.owner;
        // Navigation events from the tab reach the manager's NavigationCallback through this stub.
        CallbackStub callbackStub = new CallbackStub(chromeCustomTabManager.navigationCallback);
        TabSession tabSession = null;
        try {
            // If newSession returns false or throws, the session stays null and every later
            // session step is skipped; openUrl then builds an intent without session extras.
            if (((CustomTabsServiceProxy) service).newSession(callbackStub)) {
                tabSession = new TabSession(service, callbackStub, customTabsClient.componentName);
            }
        } catch (RemoteException unused) {
        }
        // Overwrites any earlier session, including with null.
        chromeCustomTabManager.session = tabSession;
        try {
            ChromeCustomTabManager manager = this.owner;
            TabSession session = manager.session;
            boolean available;
            // Without a session, engagement signals count as unavailable, so openUrl will use
            // lifecycle tracking.
            if (session != null) {
                available = session.isEngagementSignalsApiAvailable();
            } else {
                available = false;
            }
            manager.engagementSignalsAvailable = available;
            ChromeCustomTabManager currentManager = this.owner;
            TabSession currentSession = currentManager.session;
            if (currentSession != null) {
                EngagementSessionListener engagementCallback = currentManager.engagementCallback;
                // Registration can throw after availability was already stored as true; the flag
                // is not reset by either catch below.
                currentSession.setEngagementSignalsCallback(engagementCallback);
            }
        } catch (RemoteException e) {
            Log.e("ChromeCustomTabManager", "Exception checking engagement signals callback: " + e.getLocalizedMessage());
        } catch (UnsupportedOperationException e) {
            Log.e("ChromeCustomTabManager", "Error checking engagement signals callback: " + e.getLocalizedMessage());
        }
        Log.d("ChromeCustomTabManager", "engagementSignalsApiAvailable " + this.owner.engagementSignalsAvailable);
        TabSession launchSession = this.owner.session;
        if (launchSession != null) {
            Uri uri = Uri.parse(this.url);
            // The preload hint is sent only with a session; its failure is ignored.
            Bundle bundle = launchSession.createBundleWithId(null);
            try {
                ServiceBinder sessionService = launchSession.service;
                CallbackStub sessionCallback = launchSession.callback;
                ((CustomTabsServiceProxy) sessionService).mayLaunchUrl(sessionCallback, uri, bundle);
            } catch (RemoteException unused) {
            }
        }
        ChromeCustomTabManager manager = this.owner;
        Activity activity = manager.activity;
        // Skipped when unbind has already cleared the activity, so a late connection opens
        // nothing.
        if (activity != null) {
            ChromeCustomTabManager.openUrl(manager, activity, this.url);
        }
    }

    @Override // unnamed.ServiceConnectionBase
    public final void onServiceDisconnected(ComponentName componentName) {
        Log.d("ChromeCustomTabManager", "onServiceDisconnected");
        // After this, openUrl builds intents without session extras until a new connection sets a
        // session.
        this.owner.session = null;
    }
}
