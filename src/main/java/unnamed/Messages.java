/*
 * Starts a StringBuilder holding first, then value, then second, for callers to append more to.
 */
package unnamed;

public final class Messages {
    public static StringBuilder begin(String first, int value, String second) {
        return new StringBuilder(first).append(value).append(second);
    }
}
