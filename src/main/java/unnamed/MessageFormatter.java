/*
 * Appends an int's decimal text to a prefix, so (5, "n=") gives "n=5".
 */
package unnamed;

/** Message helpers. */
public final class MessageFormatter {
    public static String withValue(int value, String prefix) {
        return prefix + value;
    }
}
