/*
 * The worker loop of a SequentialExecutor: it claims the queue under its lock, polls one task at a
 * time and runs each task outside the lock.
 */
package unnamed;

import java.util.logging.Level;

/** Runs the queued tasks of a SequentialExecutor one after another on its delegate. */
public final class ExecutorRunnable implements Runnable {
    public final SequentialExecutor owner;

    public ExecutorRunnable(SequentialExecutor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SequentialExecutor executor = owner;
        boolean running = false;
        while (true) {
            Runnable task;
            synchronized (executor.queue) {
                if (!running) {
                    // State 4 is the value this loop sets when it claims the queue; if it is
                    // already set, this run exits without taking any task.
                    if (executor.state == 4) {
                        return;
                    }
                    executor.runSequence++;
                    executor.state = 4;
                    running = true;
                }
                task = (Runnable) executor.queue.poll();
                if (task == null) {
                    // The state is set under the same lock as the poll, so the empty check and the
                    // state change happen together.
                    executor.state = 1;
                    return;
                }
            }
            try {
                task.run();
            } catch (RuntimeException ex) {
                SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + task, ex);
            }
        }
    }
}
