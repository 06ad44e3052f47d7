/*
 * Wraps another thread factory and renames each thread it creates to a prefix plus a number drawn
 * from a shared ThreadCounter, so threads that share a counter get successive numbers.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;
    public final ThreadCounter counter;
    public final String namePrefix;

    public NamedThreadFactory(ThreadFactory threadFactory, String namePrefix, ThreadCounter threadCounter) {
        this.delegate = threadFactory;
        this.namePrefix = namePrefix;
        this.counter = threadCounter;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread thread = this.delegate.newThread(runnable);
        thread.getClass();
        // The count is incremented atomically before use, so the first thread's number is 1 before
        // StringTrimmer.trimTo(2, ...) is applied.
        thread.setName(this.namePrefix + StringTrimmer.trimTo(2, String.valueOf(ThreadCounter.COUNTER.incrementAndGet(this.counter))));
        return thread;
    }
}
