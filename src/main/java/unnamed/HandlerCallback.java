/*
 * An empty interface, passed as the callback argument of ItemHandler.handle.
 */
package unnamed;

public interface HandlerCallback {
}
