/*
 * Concatenates the parts in order with no separator between them.
 */
package unnamed;

public final class StringHelpers {
    public static String concat(String... parts) {
        return String.join("", parts);
    }
}
