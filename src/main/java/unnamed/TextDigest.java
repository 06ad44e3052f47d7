package unnamed;

/** A short digest of a text. */
public final class TextDigest {
    public static String digest(String text) {
        return Integer.toHexString(text.hashCode());
    }
}
