/*
 * Sends engagement-signal calls of one Custom Tabs session to the browser: each call casts the
 * service to CustomTabsServiceProxy and passes the session callback with a fresh extras bundle.
 * Setting the engagement callback wraps the listener in an IEngagementSignalsCallback binder stub
 * that forwards scroll and session-end events. Remote failures surface as RemoteException.
 */
package unnamed;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.customtabs.IEngagementSignalsCallback;

import ixrerex.digitalidentity.EngagementSessionListener;

/** A Custom Tabs session: the service, the callback it calls back through, and the browser's component. */
public final class TabSession {
    public final ServiceBinder service;
    public final CallbackStub callback;
    /**
     * Holds the ComponentName given to the constructor.
     */
    public final ComponentName context;

    public TabSession(ServiceBinder service, CallbackStub callback, ComponentName componentName) {
        this.service = service;
        this.callback = callback;
        this.context = componentName;
    }

    public boolean isEngagementSignalsApiAvailable() throws RemoteException {
        // createBundleWithId(null) adds nothing, so the service receives an empty bundle.
        return ((CustomTabsServiceProxy) service).isEngagementSignalsApiAvailable(callback, createBundleWithId(null));
    }

    public boolean setEngagementSignalsCallback(EngagementSessionListener listener) throws RemoteException {
        // The service calls these methods back across Binder, and each passes its arguments
        // unchanged to the listener.
        IEngagementSignalsCallback.Stub binder = new IEngagementSignalsCallback.Stub() {
            @Override
            public void onVerticalScrollEvent(boolean isDirectionUp, Bundle extras) {
                listener.onVerticalScrollEvent(isDirectionUp, extras);
            }

            @Override
            public void onGreatestScrollPercentageIncreased(int scrollPercentage, Bundle extras) {
                listener.onGreatestScrollPercentageIncreased(scrollPercentage, extras);
            }

            @Override
            public void onSessionEnded(boolean didUserEngage, Bundle extras) {
                listener.onSessionEnded(didUserEngage, extras);
            }
        };
        return ((CustomTabsServiceProxy) service).setEngagementSignalsCallback(callback, binder, createBundleWithId(null));
    }

    /** The extras of a session call, with {@code extras} added where given. */
    public Bundle createBundleWithId(Bundle extras) {
        Bundle bundle = new Bundle();
        if (extras != null) {
            bundle.putAll(extras);
        }
        return bundle;
    }
}
