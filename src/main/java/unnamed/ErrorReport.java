/*
 * A mutable holder for a single integer error code.
 */
package unnamed;

public final class ErrorReport {
    public int errorCode;
}
