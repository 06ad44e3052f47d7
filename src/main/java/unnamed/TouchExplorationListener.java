/*
 * Reacts to touch exploration being switched on or off, acting on the view it was built with.
 * Nothing happens while view.t is set. Otherwise, when exploration turns off, it calls
 * view.k(false); if view.o holds a node, it passes that node's id and 256 to view.h and then
 * clears view.o.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final AccessibilityManager accessibilityManager;
    public final io.flutter.view.a view;

    public TouchExplorationListener(io.flutter.view.a view, AccessibilityManager accessibilityManager) {
        this.view = view;
        this.accessibilityManager = accessibilityManager;
    }

    public void onTouchExplorationStateChanged(boolean touchExplorationEnabled) {
        io.flutter.view.a view = this.view;
        if (!view.t) {
            if (!touchExplorationEnabled) {
                view.k(false);
                AccessibilityNode node = view.o;
                if (node != null) {
                    view.h(node.id, 256);
                    view.o = null;
                }
            }
            // Only when view.r is set does it recompute whether the engine view may skip drawing.
            AccessibilityChangeHandler handler = view.r;
            if (handler != null) {
                boolean enabled = this.accessibilityManager.isEnabled();
                EngineView engineView = (EngineView) handler.target;
                if (engineView.engine.platform.nativeApi.getIsSoftwareRenderingEnabled()) {
                    engineView.setWillNotDraw(false);
                } else {
                    // Drawing is skipped only when both accessibility and touch exploration are
                    // off. For example, enabled false with exploration false gives
                    // setWillNotDraw(true), and any other mix gives false. Software rendering
                    // always draws.
                    engineView.setWillNotDraw(false == enabled && !touchExplorationEnabled);
                }
            }
        }
    }
}
