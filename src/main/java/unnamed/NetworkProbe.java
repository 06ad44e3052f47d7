/*
 * A Kotlin function object that returns one device reading, chosen by kind; its argument is
 * ignored. Kinds 0 to 12 ask DeviceSignals.readSignal for a fixed code. Kinds 13 to 16 read
 * connectivity state directly from the receiver's ConnectivityManager or cached
 * NetworkCapabilities, returning a String or null. Kinds 17 to 21, and every other value, go to
 * DeviceSignals.readFlag.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NetworkProbe extends Lambda implements Function1 {
    public final int kind;
    public final DeviceSignals receiver;

    public NetworkProbe(DeviceSignals signals, int kind) {
        // Arity 1, matching Function1.
        super(1);
        this.kind = kind;
        this.receiver = signals;
    }

    @Override
    public final Object invoke(Object obj) {
        // No branch uses obj; the result depends only on kind and the receiver.
        switch (this.kind) {
            case 0:
                // Each kind passes a fixed code that is unrelated to the kind number. For example,
                // kind 0 uses 20 and kind 7 uses 1.
                return DeviceSignals.readSignal(this.receiver, 20);
            case 1:
                return DeviceSignals.readSignal(this.receiver, 0);
            case 2:
                return DeviceSignals.readSignal(this.receiver, 11);
            case 3:
                return DeviceSignals.readSignal(this.receiver, 13);
            case 4:
                return DeviceSignals.readSignal(this.receiver, 18);
            case 5:
                return DeviceSignals.readSignal(this.receiver, 21);
            case 6:
                return DeviceSignals.readSignal(this.receiver, 8);
            case 7:
                return DeviceSignals.readSignal(this.receiver, 1);
            case 8:
                return DeviceSignals.readSignal(this.receiver, 25);
            case 9:
                return DeviceSignals.readSignal(this.receiver, 14);
            case 10:
                return DeviceSignals.readSignal(this.receiver, 16);
            case 11:
                return DeviceSignals.readSignal(this.receiver, 6);
            case 12:
                return DeviceSignals.readSignal(this.receiver, 9);
            case 13:
                // "1" if the active Wi-Fi network has a default proxy, "0" if not; null when not on Wi-Fi
                CheckHolder checkHolder = this.receiver.connectivityManager;
                // The manager is read through getValue before each use, and every read is
                // null-checked. Any missing step (no manager, no active network, no capabilities)
                // yields null.
                if (((ConnectivityManager) checkHolder.getValue()) == null) {
                    return null;
                }
                ConnectivityManager connectivityManager = (ConnectivityManager) checkHolder.getValue();
                Network activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetwork() : null;
                if (activeNetwork == null) {
                    return null;
                }
                ConnectivityManager connectivityManager2 = (ConnectivityManager) checkHolder.getValue();
                NetworkCapabilities networkCapabilities = connectivityManager2 != null ? connectivityManager2.getNetworkCapabilities(activeNetwork) : null;
                if (networkCapabilities == null || !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return null;
                }
                ConnectivityManager connectivityManager3 = (ConnectivityManager) checkHolder.getValue();
                // String.valueOf of the int gives "1" when getDefaultProxy returns a proxy and "0"
                // otherwise.
                return String.valueOf((connectivityManager3 != null ? connectivityManager3.getDefaultProxy() : null) != null ? 1 : 0);
            case 14:
                // Kinds 14 and 15 report the estimated downstream and upstream link bandwidth in
                // Kbps as decimal text. For example, 10000 becomes "10000". They return null when
                // no capabilities are cached.
                NetworkCapabilities networkCapabilities2 = (NetworkCapabilities) this.receiver.networkCapabilities.getValue();
                if (networkCapabilities2 == null) {
                    return null;
                }
                return Integer.valueOf(networkCapabilities2.getLinkDownstreamBandwidthKbps()).toString();
            case 15:
                NetworkCapabilities networkCapabilities3 = (NetworkCapabilities) this.receiver.networkCapabilities.getValue();
                if (networkCapabilities3 == null) {
                    return null;
                }
                return Integer.valueOf(networkCapabilities3.getLinkUpstreamBandwidthKbps()).toString();
            case 16:
                // Connection type: "1" Wi-Fi, "0" cellular, "2" anything else
                if (Build.VERSION.SDK_INT < 28) {
                    // Below API 28 the NetworkInfo type is used: 0 is
                    // ConnectivityManager.TYPE_MOBILE and 1 is TYPE_WIFI.
                    ConnectivityManager connectivityManager4 = (ConnectivityManager) this.receiver.connectivityManager.getValue();
                    if (connectivityManager4 == null) {
                        return null;
                    }
                    NetworkInfo activeNetworkInfo = connectivityManager4.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        int type = activeNetworkInfo.getType();
                        if (type == 0) {
                            return "0";
                        }
                        if (type != 1) {
                            return "2";
                        }
                        return "1";
                    }
                } else {
                    NetworkCapabilities networkCapabilities4 = (NetworkCapabilities) this.receiver.networkCapabilities.getValue();
                    if (networkCapabilities4 == null) {
                        return null;
                    }
                    // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular
                    // transports yields "1".
                    if (networkCapabilities4.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return "1";
                    }
                    if (networkCapabilities4.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return "0";
                    }
                    return "2";
                }
                // Reached only below API 28, when there is no active network or it is not
                // connected.
                return null;
            case 17:
                // Kinds 17 to 21 pass fixed codes to readFlag. The default branch covers 22 and
                // every value outside 0 to 21, including negatives.
                return DeviceSignals.readFlag(this.receiver, 2);
            case 18:
                return DeviceSignals.readFlag(this.receiver, 0);
            case 19:
                return DeviceSignals.readFlag(this.receiver, 3);
            case 20:
                return DeviceSignals.readFlag(this.receiver, 6);
            case 21:
                return DeviceSignals.readFlag(this.receiver, 4);
            default:
                return DeviceSignals.readFlag(this.receiver, 1);
        }
    }
}
