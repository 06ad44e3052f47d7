package unnamed;

/** One table of device signals: collect() gives its rows, getName() its name. */
public abstract class WorkSpec {
    public final ErrorReporter reporter;

    public WorkSpec(ErrorReporter reporter) {
        this.reporter = reporter;
    }

    public abstract Object collect() throws Exception;

    public abstract String getName();
}
