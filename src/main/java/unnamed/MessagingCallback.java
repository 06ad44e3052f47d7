/*
 * Observer that passes one kind of messaging event on to the owning plugin's channel. The index
 * fixed at construction picks the method name: 0 for an incoming message, 1 for a token refresh, 2
 * for registration, and any other value for unregistration.
 */
package unnamed;

import androidx.lifecycle.Observer;

import java.util.HashMap;

public final class MessagingCallback implements Observer {
    public final int index;
    /**
     * Supplies the channel that every event is sent on.
     */
    public final MessagingPlugin owner;

    public MessagingCallback(MessagingPlugin plugin, int index) {
        this.index = index;
        owner = plugin;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = index;
        MessagingPlugin plugin = owner;

        switch (i) {
            case 0:
                // Only index 0 expects a PushMessage, which is turned into a map before sending;
                // the other cases cast the value to String.
                PushMessage remoteMessage = (PushMessage)obj;
                HashMap map = MessageMapper.remoteMessageToMap(remoteMessage);
                plugin.channel.invokeMethod("Messaging#onMessage", map, null);
                return;
                
            case 1:
                plugin.channel.invokeMethod("Messaging#onTokenRefresh", (String) obj, null);
                return;
                
            case 2:
                plugin.channel.invokeMethod("Messaging#onRegistered", (String) obj, null);
                return;
                
            default:
                plugin.channel.invokeMethod("Messaging#onUnregistered", (String) obj, null);
                return;
        }
    }
}
