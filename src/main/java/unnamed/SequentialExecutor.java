/*
 * Executor that funnels submitted runnables through one queue and hands a single shared drainTask
 * to the delegate executor; the queue also serves as the lock for state and runSequence. state
 * starts at 1. In state 3 or 4 a submission only queues the raw runnable, while in any other state
 * it queues a wrapped task, moves to 2 and submits drainTask.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

public final class SequentialExecutor implements Executor {

    public static final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());
    public final Executor delegate;

    public final ArrayDeque queue = new ArrayDeque();
    public int state;
    public long runSequence;

    public SequentialExecutor(Executor delegate) {
        state = 1;
        runSequence = 0L;

        NullChecks.checkNotNull(delegate);
        this.delegate = delegate;
    }

    @Override
    public final void execute(Runnable runnable) {
        RunnableTask runnableTask = null;
        long sequenceAtSubmit;
        synchronized (queue) {
            NullChecks.checkNotNull(runnable);
            if (state == 4 || state == 3) {
                queue.add(runnable);
                return;
            } else {
                sequenceAtSubmit = runSequence;

                runnableTask = new RunnableTask(1, runnable);
                queue.add(runnableTask);
                state = 2;
            }
        }
        try {
            delegate.execute(drainTask);
        } catch(RuntimeException | Error error) {
            /* Checked under the lock; the task is taken back out if it is still queued. */
            boolean removedFromQueue;
            synchronized (queue) {
                removedFromQueue = (state == 1 || state == 2) && queue.removeLastOccurrence(runnableTask);
            }

            // A RejectedExecutionException is swallowed only when the task was no longer queued;
            // any other error, or a rejection after the task was removed, is rethrown.
            if (!(error instanceof RejectedExecutionException) || removedFromQueue) {
                throw error;
            }
            return;
        }
        // Moves from 2 to 3 only if, under the lock, runSequence still equals the value read at
        // submission and state is still 2.
        if (state == 2) {
            synchronized (queue) {
                if (runSequence == sequenceAtSubmit) {
                    if (state == 2) {
                        state = 3;
                    }
                }
            }

            return;
        }

    }

    @Override
    public final String toString() {
        return "SequentialExecutor@" + System.identityHashCode(this) + "{" + delegate + "}";
    }

    /**
     * Created once per executor and passed to the delegate on each submission made outside states
     * 3 and 4.
     */
    public final ExecutorRunnable drainTask = new ExecutorRunnable(this);

}
