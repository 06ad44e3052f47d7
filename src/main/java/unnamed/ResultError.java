/*
 * Pairs an untyped error code with a message; both stay fixed once constructed.
 */
package unnamed;

public final class ResultError {
    public final Object code;
    public final String message;

    public ResultError(Object code, String message) {
        this.code = code;
        this.message = message;
    }
}
