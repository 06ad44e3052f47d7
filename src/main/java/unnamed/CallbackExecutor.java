package unnamed;

import java.util.concurrent.Executor;

/** Where callbacks run. */
public interface CallbackExecutor extends Executor {
}
