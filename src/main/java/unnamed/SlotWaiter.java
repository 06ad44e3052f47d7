package unnamed;

/** A sender or receiver waiting in a channel slot. */
public interface SlotWaiter {}
