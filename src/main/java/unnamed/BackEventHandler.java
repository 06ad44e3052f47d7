/*
 * A single-method callback interface with a no-argument handle method.
 */
package unnamed;

public interface BackEventHandler {
    void handle();
}
