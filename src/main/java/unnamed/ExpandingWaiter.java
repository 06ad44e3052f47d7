package unnamed;

/** A waiter put in a slot while the channel's buffer expands. */
public final class ExpandingWaiter {
    public final SlotWaiter waiter;

    public ExpandingWaiter(SlotWaiter waiter) {
        this.waiter = waiter;
    }
}
