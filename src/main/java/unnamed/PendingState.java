package unnamed;

/** A ChainOwner state that is not final yet; its children, if any, are in its node list. */
public interface PendingState {
    LinkedNode nodeList();
}
