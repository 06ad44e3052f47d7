// Stands in for the Flutter engine's accessibility bridge under its obfuscated name (not served): t tells it is
// released, o is the hovered node, r the accessibility change listener; k sets accessible navigation, h sends an
// accessibility event for a node (there is no engine here to hand it to).
package io.flutter.view;

import unnamed.AccessibilityChangeHandler;
import unnamed.AccessibilityNode;

public class a {
    public boolean t;
    public AccessibilityNode o;
    public AccessibilityChangeHandler r;
    public boolean accessibleNavigation;

    public void k(boolean on) {
        accessibleNavigation = on;
    }

    public void h(int virtualViewId, int eventType) {
    }
}
