/*
 * Tracks FlowSlot objects in an array that grows as needed. Every change to shared fields happens
 * under the instance lock. acquire finds or creates a slot that accepts allocation and increases
 * count. release decreases count, frees the slot and resumes the continuations it returns. When
 * getSlotFlow has been called, both acquire and release publish their +1 or -1 change to that flow
 * after leaving the lock.
 */
package unnamed;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.BufferOverflow;

public abstract class SlotPool {
  public int count;
  public int nextIndex;
  public FlowSlot[] slots;
  public SubscriberCountFlow slotFlow;

  public final FlowSlot acquire() {
    FlowSlot slot;
    SubscriberCountFlow flow;
    synchronized (this) {
      FlowSlot[] slotsArr = this.slots;
      if (slotsArr == null) {
        slotsArr = newSlotArray();
        this.slots = slotsArr;
      } else if (this.count >= slotsArr.length) {
        Object[] copyOf = Arrays.copyOf(slotsArr, slotsArr.length * 2);
        this.slots = (FlowSlot[]) copyOf;
        slotsArr = (FlowSlot[]) copyOf;
      }
      // Scan round-robin from the last position for a slot that can be allocated.
      int i = this.nextIndex;
      do {
        slot = slotsArr[i];
        if (slot == null) {
          slot = newSlot();
          slotsArr[i] = slot;
        }
        i++;
        if (i >= slotsArr.length) {
          i = 0;
        }
      } while (!slot.allocate(this));
      this.nextIndex = i;
      this.count++;
      flow = this.slotFlow;
    }
    // The count flow is updated outside the lock, using the reference captured inside it.
    if (flow != null) {
      flow.increment(1);
    }
    return slot;
  }

  public abstract FlowSlot newSlot();

  public abstract FlowSlot[] newSlotArray();

  public final void release(FlowSlot slot) {
    Continuation[] continuations;
    SubscriberCountFlow flow;
    synchronized (this) {
      int i = this.count - 1;
      this.count = i;
      flow = this.slotFlow;
      // When the last slot is released, the next scan starts again at index 0.
      if (i == 0) {
        this.nextIndex = 0;
      }
      slot.getClass();
      continuations = slot.free(this);
    }
    // Continuations are resumed after the lock is released, and null entries are skipped.
    for (Continuation continuation : continuations) {
      if (continuation != null) {
        continuation.resumeWith(Unit.INSTANCE);
      }
    }
    if (flow != null) {
      flow.increment(-1);
    }
  }

  public final SubscriberCountFlow getSlotFlow() {
    SubscriberCountFlow flow;
    synchronized (this) {
      flow = this.slotFlow;
      if (flow == null) {
        // The flow replays its latest value and is first given the current count, so a late
        // observer still sees the present number.
        flow =
            new SubscriberCountFlow(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
        flow.emitCount(this.count);
        this.slotFlow = flow;
      }
    }
    return flow;
  }
}
