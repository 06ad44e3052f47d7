package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/** The connectivity manager and the active network's capabilities that the network probes read. */
public final class DeviceSignals {
    public final CheckHolder connectivityManager;
    public final CheckHolder networkCapabilities;

    public DeviceSignals(Context context) {
        CheckHolder manager = new CheckHolder(() -> context.getSystemService(ConnectivityManager.class));
        this.connectivityManager = manager;
        this.networkCapabilities = new CheckHolder(() -> {
            ConnectivityManager connectivity = (ConnectivityManager) manager.getValue();
            Network network = connectivity != null ? connectivity.getActiveNetwork() : null;
            return network != null ? connectivity.getNetworkCapabilities(network) : null;
        });
    }

    /** "1" if the active network has the NET_CAPABILITY_* constant, "0" if not; null without a network. */
    public static String readSignal(DeviceSignals signals, int capability) {
        NetworkCapabilities capabilities = (NetworkCapabilities) signals.networkCapabilities.getValue();
        return capabilities != null ? String.valueOf(capabilities.hasCapability(capability) ? 1 : 0) : null;
    }

    /** "1" if the active network uses the TRANSPORT_* constant, "0" if not; null without a network. */
    public static String readFlag(DeviceSignals signals, int transport) {
        NetworkCapabilities capabilities = (NetworkCapabilities) signals.networkCapabilities.getValue();
        return capabilities != null ? String.valueOf(capabilities.hasTransport(transport) ? 1 : 0) : null;
    }
}
