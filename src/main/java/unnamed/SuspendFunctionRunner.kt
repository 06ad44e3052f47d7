package unnamed

import java.util.ArrayList

// Runs every collected task; the first failure is rethrown after all have run, later ones are attached as suppressed.
suspend fun invokeAllSuspending(list: List<*>, runner: TaskRunner) {
    val funcs = ArrayList<suspend () -> Unit>()
    runner.run(TaskCollector(list, funcs, null))
    var failure: Throwable? = null
    for (function in funcs) {
        try {
            function()
        } catch (e: Throwable) {
            val first = failure
            if (first == null) {
                failure = e
            } else {
                ErrorUtils.addSuppressed(first, e)
            }
        }
    }
    // If every task succeeded, nothing is thrown.
    if (failure != null) throw failure
}
