/*
 * One-method interface that handles a HandlerItem with an enabled flag and a callback.
 */
package unnamed;

public interface ItemHandler {
    void handle(HandlerItem item, boolean enabled, HandlerCallback callback);
}
