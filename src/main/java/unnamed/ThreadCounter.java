/*
 * COUNTER updates count atomically; newUpdater needs count to stay a volatile int.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ThreadCounter {
    public static final AtomicIntegerFieldUpdater<ThreadCounter> COUNTER = AtomicIntegerFieldUpdater.newUpdater(ThreadCounter.class, "count");
    public volatile int count;
}
