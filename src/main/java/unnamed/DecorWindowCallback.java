/*
 * Abstract base passing a window and insets controller to its parent.
 */
package unnamed;

import android.view.Window;

public abstract class DecorWindowCallback extends WindowControllerBase {
    public DecorWindowCallback(Window window, InsetsControllerCompat controller) {
        super(window, controller);
    }
}
