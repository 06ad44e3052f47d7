/*
 * Throw helpers; fail appends the value directly after the message, with no separator between
 * them.
 */
package unnamed;

public final class Errors {
    public static void indexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void fail(Object value, String message) {
        throw new IllegalStateException(message + value);
    }
}
