package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/** Text helpers. */
public final class StringTrimmer {
    /** The text split at the delimiters; ignoreCase and mask are unused. */
    public static List<String> split(CharSequence text, String[] delimiters, int ignoreCase, int mask) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
