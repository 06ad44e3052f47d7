package unnamed;

import kotlin.text.StringsKt;

/** Text helpers. */
public final class TextFormat {
    /** Drops each line's margin up to "|" (trimMargin). */
    public static String normalize(String text) {
        return StringsKt.trimMargin(text, "|");
    }
}
