/*
 * An empty interface, the item argument that ItemHandler.handle receives.
 */
package unnamed;

public interface HandlerItem {
}
