/*
 * An Executor that forwards each task to the executor of a TaskQueue.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorWrapper implements Executor {
    public final TaskQueue delegate;

    public ExecutorWrapper(TaskQueue queue) {
        this.delegate = queue;
    }

    @Override
    public final void execute(Runnable runnable) {
        TaskQueue queue = this.delegate;
        // The runnable is wrapped in an IndexedRunnable with variant 17 and the queue before it is
        // submitted.
        queue.executor.execute(new IndexedRunnable(17, queue, runnable));
    }
}
