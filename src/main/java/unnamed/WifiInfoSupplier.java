/*
 * Returns the current Wi-Fi connection info, looking WifiManager up through the application
 * context on every call, or null when that service is unavailable.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

import kotlin.jvm.functions.Function0;

/** Gives the current Wi-Fi connection's info. */
public final class WifiInfoSupplier implements Function0 {
    private final Context context;

    public WifiInfoSupplier(Context context) {
        this.context = context;
    }

    @Override
    public Object invoke() {
        WifiManager wifi = context.getApplicationContext().getSystemService(WifiManager.class);
        return wifi != null ? wifi.getConnectionInfo() : null;
    }
}
