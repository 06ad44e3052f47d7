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
        SequentialExecutor e = owner;
        boolean running = false;
        while (true) {
            Runnable task;
            synchronized (e.queue) {
                if (!running) {
                    if (e.state == 4) {
                        return;
                    }
                    e.runSequence++;
                    e.state = 4;
                    running = true;
                }
                task = (Runnable) e.queue.poll();
                if (task == null) {
                    e.state = 1;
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
