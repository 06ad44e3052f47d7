/*
 * Appends value and then end to sb through StringBuilders and returns the builder's whole text.
 */
package unnamed;

public final class StringBuilderHelper {
    public static String appendAndBuild(StringBuilder sb, String value, String end) {
        return StringBuilders.finishWith(sb, value, end);
    }
}
