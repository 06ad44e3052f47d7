/*
 * Forwards to Failures.unexpected, and to StringBuilders.finishWith with the char ending passed as
 * a one-character string.
 */
package unnamed;

/** Failures and string endings. */
public final class Helpers {
    public static RuntimeException failureFor(Object value) {
        return Failures.unexpected(value);
    }

    public static String finish(StringBuilder sb, String value, char end) {
        return StringBuilders.finishWith(sb, value, String.valueOf(end));
    }
}
