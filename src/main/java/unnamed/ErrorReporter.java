package unnamed;

/** Receives the failures that a collection replaced by their description. */
public interface ErrorReporter {
    void report(Exception e, Object extra);
}
