/*
 * Holds a window and its insets controller for subclasses; both are final and set once.
 */
package unnamed;

import android.view.Window;

public abstract class WindowControllerBase {
    public final Window window;
    public final InsetsControllerCompat controller;

    public WindowControllerBase(Window window, InsetsControllerCompat controller) {
        this.window = window;
        this.controller = controller;
    }
}
