package unnamed;

/**
 * Filters a stack trace.
 */
public interface StackTraceFilter {

    /**
     * Filters the stack trace.
     *
     * @param rawStackTrace the raw stack trace
     * @return the filtered stack trace
     */
    StackTraceElement[] filterStackTrace(StackTraceElement[] rawStackTrace);
}
