package unnamed;

public final class FailedResult extends BaseResult {
    public final Throwable cause;

    public FailedResult(Throwable cause, int version) {
        super(version);
        // getClass throws on a null cause, so the field is never null.
        cause.getClass();
        this.cause = cause;
    }
}
