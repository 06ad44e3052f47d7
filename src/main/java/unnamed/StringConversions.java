package unnamed;

import kotlin.text.StringsKt;

/** String conversions. */
public final class StringConversions {
    public static Long toLongOrNull(String s) {
        return StringsKt.toLongOrNull(s);
    }
}
