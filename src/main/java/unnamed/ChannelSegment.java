/*
 * Manages one fixed-size block of channel cells, kept in a single AtomicReferenceArray with each
 * cell's element and state stored next to each other. Other code reads and changes a cell through
 * the state accessors and setElement. processSlot cancels the waiting party in a cell: it uses a
 * compare-and-set to move the cell's state to an interrupted marker, clears the element, and for a
 * sender passes the element to the channel's undelivered-element handler if one is set. finishSlot
 * reports the cell's channel-wide index to the channel, then marks the cell cleaned in this
 * segment.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class ChannelSegment extends LinkedSegment {
    public final SegmentedChannel channel;
    /**
     * Holds 2 * SEGMENT_SIZE entries. Even positions hold elements and odd positions hold states,
     * so cell i uses positions 2i and 2i + 1.
     */
    public final AtomicReferenceArray slots;

    // Each slot takes two array cells: the element at 2 * i and its state at 2 * i + 1.
    public ChannelSegment(long id, ChannelSegment prev, SegmentedChannel channel, int i) {
        super(id, prev, i);
        this.channel = channel;
        this.slots = new AtomicReferenceArray(ChannelSymbols.SEGMENT_SIZE * 2);
    }

    @Override
    public final int getSegmentSize() {
        return ChannelSymbols.SEGMENT_SIZE;
    }

    // Indices at or above the segment size refer to the sending side of the slot.
    @Override
    public final void processSlot(int i, CoroutineContext contextChain) {
        // Valid indices are 0 to 2 * SEGMENT_SIZE - 1. The lower half is the receiving side and
        // the upper half is the sending side, so index SEGMENT_SIZE + 3 means the sending side of
        // cell 3.
        int size = ChannelSymbols.SEGMENT_SIZE;
        boolean isSender;
        if (i >= size) {
            isSender = true;
        } else {
            isSender = false;
        }
        if (isSender) {
            i -= size;
        }
        int elementIndex = i * 2;
        // The element is read once, before any clearing, so the handler still gets the original
        // value after setElement(i, null) erases it.
        Object element = this.slots.get(elementIndex);
        while (true) {
            Object state = getState$kotlinx_coroutines_core(i);
            boolean isWaiter = state instanceof SlotWaiter;
            SegmentedChannel channel = this.channel;
            if (!isWaiter && !(state instanceof ExpandingWaiter)) {
                if (state != ChannelSymbols.INTERRUPTED_SEND && state != ChannelSymbols.INTERRUPTED_RECEIVE) {
                    // A RESUMING state is a transition another thread has not finished, so the
                    // loop re-reads the state until it settles.
                    if (state == ChannelSymbols.RESUMING || state == ChannelSymbols.RESUMING_BY_EXPANSION) {
                        continue;
                    }
                    // DONE, BUFFERED and CLOSED cells have already finished, so the code falls
                    // through to return without changing anything.
                    if (state != ChannelSymbols.DONE && state != ChannelSymbols.BUFFERED && state != ChannelSymbols.CLOSED) {
                        Errors.fail(state, "unexpected state: ");
                        return;
                    }
                } else {
                    // The cell was already interrupted, so only the element is cleared. This path
                    // does not call finishSlot.
                    setElement(i, null);
                    if (isSender) {
                        channel.getClass();
                        Function1 onUndelivered = channel.onUndeliveredElement;
                        if (onUndelivered != null) {
                            UndeliveredElementHandler.call(onUndelivered, element, contextChain);
                            return;
                        }
                    }
                }
            } else {
                // If the compare-and-set fails, the state changed under us, and the loop
                // re-classifies the new state.
                if (!casState$kotlinx_coroutines_core(i, state, isSender ? ChannelSymbols.INTERRUPTED_SEND : ChannelSymbols.INTERRUPTED_RECEIVE)) {
                    continue;
                }
                setElement(i, null);
                // notifyChannel is true only for the receiving side, so only a cancelled receiver
                // is reported to the channel.
                finishSlot(i, !isSender);
                if (isSender) {
                    channel.getClass();
                    Function1 onUndelivered = channel.onUndeliveredElement;
                    if (onUndelivered != null) {
                        UndeliveredElementHandler.call(onUndelivered, element, contextChain);
                    }
                }
            }
            return;
        }
    }

    /**
     * Retries while the stored value still equals expected. It returns false only after it has
     * read a different value.
     */
    public final boolean casState$kotlinx_coroutines_core(int i, Object expected, Object update) {
        int stateIndex = (i * 2) + 1;
        AtomicReferenceArray atomicReferenceArray = this.slots;
        do {
            if (atomicReferenceArray.compareAndSet(stateIndex, expected, update)) {
                return true;
            }
        } while (atomicReferenceArray.get(stateIndex) == expected);
        return false;
    }

    public final Object getState$kotlinx_coroutines_core(int i) {
        return this.slots.get((i * 2) + 1);
    }

    /**
     * Cell i of the segment with id n has channel-wide index n * SEGMENT_SIZE + i. For example,
     * segment 2, cell 5 gives 2 * SEGMENT_SIZE + 5.
     */
    public final void finishSlot(int i, boolean notifyChannel) {
        if (notifyChannel) {
            SegmentedChannel channel = this.channel;
            channel.getClass();
            long size = ChannelSymbols.SEGMENT_SIZE;
            channel.onSlotCancelled(this.id * size + i);
        }
        onSlotCleaned();
    }

    public final void setElement(int i, Object obj) {
        this.slots.set(i * 2, obj);
    }

    public final void setState$kotlinx_coroutines_core(int i, Object obj) {
        this.slots.set((i * 2) + 1, obj);
    }
}
