package unnamed;

import kotlin.text.StringsKt;

/** Text helpers. */
public final class TextMatcher {
    /** Whether {@code text} starts with {@code prefix}. */
    public static boolean matches(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
