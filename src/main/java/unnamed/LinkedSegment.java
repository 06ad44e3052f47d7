package unnamed;

import kotlin.coroutines.CoroutineContext;

/** A segment of a channel's linked list of slots: its number, its predecessor and how many of its slots are cleaned. */
public abstract class LinkedSegment {
    public final long id;
    public volatile LinkedSegment prev;
    public int cleanedSlots;

    public LinkedSegment(long id, LinkedSegment prev, int pointers) {
        this.id = id;
        this.prev = prev;
    }

    public abstract int getSegmentSize();

    public abstract void processSlot(int index, CoroutineContext context);

    public synchronized void onSlotCleaned() {
        cleanedSlots++;
    }
}
