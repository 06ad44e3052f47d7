package unnamed;

import kotlinx.coroutines.channels.BufferedChannelKt;

/** The slot states of a channel segment, and its size as kotlinx.coroutines sets it. */
public final class ChannelSymbols {
    public static final int SEGMENT_SIZE = BufferedChannelKt.SEGMENT_SIZE;
    public static final Object BUFFERED = BufferedChannelKt.BUFFERED;
    public static final Object DONE = new Object();
    public static final Object CLOSED = new Object();
    public static final Object RESUMING = new Object();
    public static final Object RESUMING_BY_EXPANSION = new Object();
    public static final Object INTERRUPTED_SEND = new Object();
    public static final Object INTERRUPTED_RECEIVE = new Object();
}
