/*
 * Attaches a later throwable to an earlier one as a suppressed exception.
 */
package unnamed;

public final class ErrorUtils {
    public static void addSuppressed(Throwable first, Throwable later) {
        first.addSuppressed(later);
    }
}
