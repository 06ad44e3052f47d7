/*
 * Joins three strings in order; a null argument appears as "null".
 */
package unnamed;

public final class LiteralFormatter {
    public static String format(String first, String second, String third) {
        return first + second + third;
    }
}
