package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/** Text helpers. */
public final class StringTrimmer {
    /** A file's name without its folders and extension: "models/docfinder.tflite" gives "docfinder". */
    public static String trimmedName(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** At most the first max characters of text. */
    public static String trimTo(int max, String text) {
        return text.length() > max ? text.substring(0, max) : text;
    }

    /** The text split at the delimiters; ignoreCase and mask are unused. */
    public static List<String> split(CharSequence text, String[] delimiters, int ignoreCase, int mask) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    /** text without the prefix, where it starts with it. */
    public static String removePrefix(String text, CharSequence prefix) {
        return kotlin.text.StringsKt.removePrefix(text, prefix);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
