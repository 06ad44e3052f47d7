package unnamed;

public final class FailedResult extends BaseResult {
    public final Throwable cause;

    public FailedResult(Throwable th, int i) {
        super(i);
        // getClass throws on a null th, so cause is never null.
        th.getClass();
        this.cause = th;
    }
}
