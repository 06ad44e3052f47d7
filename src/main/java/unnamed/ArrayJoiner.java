/*
 * Static wrappers that let Java callers use Kotlin's array functions.
 */
package unnamed;

import java.util.Collection;

import kotlin.collections.ArraysKt;

/** Array helpers. */
public final class ArrayJoiner {
    public static boolean contains(int[] array, int value) {
        return ArraysKt.contains(array, value);
    }

    /** The elements joined by the separator; prefix and mask are unused. */
    public static String join(Object[] array, CharSequence separator, CharSequence prefix, int mask) {
        // A limit of -1 means no truncation, so the "..." marker never appears and the text has no
        // prefix or postfix.
        return ArraysKt.joinToString(array, separator, "", "", -1, "...", null);
    }

    public static void copyInto(Object[] array, Collection destination) {
        ArraysKt.toCollection(array, destination);
    }

    /**
     * Returns the varargs array itself, so a call just builds a String array from its arguments.
     */
    public static String[] join(String... items) {
        return items;
    }
}
