package unnamed;

import kotlin.jvm.functions.Function1;

/** A channel whose slots live in ChannelSegments; it is told of each cancelled receiving slot by its number. */
public abstract class SegmentedChannel {
    public Function1 onUndeliveredElement;

    public abstract void onSlotCancelled(long globalIndex);
}
