// Stands in for the Flutter view's accessibility change listener (not served): the view it updates.
package unnamed;

public final class AccessibilityChangeHandler {
    public final Object target;

    public AccessibilityChangeHandler(Object target) {
        this.target = target;
    }
}
