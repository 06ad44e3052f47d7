/*
 * One static helper that always throws an IllegalArgumentException with no message.
 */
package unnamed;

public final class Checks {
    public static void failArgument() {
        throw new IllegalArgumentException();
    }
}
