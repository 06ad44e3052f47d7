package unnamed;

/** Ends a StringBuilder with the given parts and gives its text. */
public final class StringBuilders {
    public static String finishWith(StringBuilder sb, Object value, String end) {
        return sb.append(value).append(end).toString();
    }

    public static String prefixed(StringBuilder sb, String prefix) {
        return prefix + sb;
    }
}
