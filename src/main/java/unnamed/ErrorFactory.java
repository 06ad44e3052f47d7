/*
 * Returns, without throwing, the exception that Failures builds for an unmatched value.
 */
package unnamed;

public final class ErrorFactory {
    public static RuntimeException unexpected(Object value) {
        return Failures.unexpected(value);
    }
}
