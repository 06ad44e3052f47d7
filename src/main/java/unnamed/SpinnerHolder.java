/*
 * Holds a mutable PopupController reference, null until something assigns it.
 */
package unnamed;

public class SpinnerHolder {
    public PopupController popup;
}
