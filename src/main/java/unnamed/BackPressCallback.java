/*
 * A one-method callback; handle takes no arguments and returns nothing.
 */
package unnamed;

public interface BackPressCallback {
    void handle();
}
