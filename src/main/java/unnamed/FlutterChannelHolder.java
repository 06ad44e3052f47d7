/*
 * Holds one mutable io.flutter.plugin.common.a reference, null until assigned.
 */
package unnamed;

public final class FlutterChannelHolder {
    public io.flutter.plugin.common.a channel;
}
