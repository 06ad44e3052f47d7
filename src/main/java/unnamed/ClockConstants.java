/*
 * Holds a zero constant; initialization also reads the system clock and discards the result.
 */
package unnamed;

public abstract class ClockConstants {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        System.currentTimeMillis();
    }
}
