/*
 * A one-method interface; handleBack takes no arguments and returns nothing.
 */
package unnamed;

public interface BackNavigationDelegate {
    void handleBack();
}
