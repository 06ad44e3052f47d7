/*
 * One-method interface that shows or hides a list's selection.
 */
package unnamed;

public interface PopupController {
    void setListSelectionHidden(boolean hidden);
}
