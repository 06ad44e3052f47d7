package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** An owner of children, whose state is a lone ChildNode, a PendingState or a final value. */
public class ChainOwner {
    public static final AtomicReferenceFieldUpdater STATE =
            AtomicReferenceFieldUpdater.newUpdater(ChainOwner.class, Object.class, "state");
    public volatile Object state;
}
