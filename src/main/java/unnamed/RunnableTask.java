/*
 * Wraps a Runnable with an int kind; running it only runs the wrapped task, and kind is never read
 * here.
 */
package unnamed;

/** A task of SequentialExecutor. */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Runnable task;

    public RunnableTask(int kind, Runnable task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
