package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.customtabs.ICustomTabsService;

/** The connection to a Custom Tabs service; it hands on the connected service as a client. */
public abstract class ServiceConnectionBase implements ServiceConnection {
    private Context applicationContext;

    public void setApplicationContext(Context context) {
        this.applicationContext = context;
    }

    public abstract void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client);

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        onCustomTabsServiceConnected(name, new CustomTabsClient(new CustomTabsServiceProxy(ICustomTabsService.Stub.asInterface(service)), name));
    }
}
