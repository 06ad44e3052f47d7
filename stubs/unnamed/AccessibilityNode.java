// Stands in for a node of the Flutter engine's semantics tree (not served): its id.
package unnamed;

public final class AccessibilityNode {
    public int id;
}
