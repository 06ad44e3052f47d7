package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A node of a circular linked list; a lone node links to itself. */
public class LinkedNode {
    public static final AtomicReferenceFieldUpdater NEXT =
            AtomicReferenceFieldUpdater.newUpdater(LinkedNode.class, Object.class, "next");
    public volatile Object next = this;

    public final LinkedNode next() {
        return (LinkedNode) NEXT.get(this);
    }
}
