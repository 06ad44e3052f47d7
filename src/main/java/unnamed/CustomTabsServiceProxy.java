/*
 * Wraps an ICustomTabsService binder and forwards each call to the connected Custom Tabs service,
 * passing any RemoteException on to the caller. A few of the service's arguments are filled in
 * here instead of by the caller.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsService;

/** The calls into a connected Custom Tabs service. */
public final class CustomTabsServiceProxy implements ServiceBinder {
    private final ICustomTabsService service;

    public CustomTabsServiceProxy(ICustomTabsService service) {
        this.service = service;
    }

    public boolean warmup() throws RemoteException {
        // The flags argument of warmup is fixed at 0.
        return service.warmup(0L);
    }

    public boolean newSession(CallbackStub callback) throws RemoteException {
        return service.newSession(callback);
    }

    public boolean mayLaunchUrl(CallbackStub callback, Uri url, Bundle extras) throws RemoteException {
        // The fourth argument, the list of other likely URLs, is always passed as null, so only
        // the one URL is hinted.
        return service.mayLaunchUrl(callback, url, extras, null);
    }

    public boolean isEngagementSignalsApiAvailable(CallbackStub callback, Bundle extras) throws RemoteException {
        return service.isEngagementSignalsApiAvailable(callback, extras);
    }

    public boolean setEngagementSignalsCallback(CallbackStub callback, IBinder engagementCallback, Bundle extras) throws RemoteException {
        return service.setEngagementSignalsCallback(callback, engagementCallback, extras);
    }
}
