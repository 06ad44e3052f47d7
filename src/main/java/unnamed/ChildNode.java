package unnamed;

/** A list node that holds one child of a ChainOwner. */
public class ChildNode extends LinkedNode {
    public final Object child;

    public ChildNode(Object child) {
        this.child = child;
    }
}
