package unnamed;

/** Reads the runtime value of a source. */
public final class ValueReader {
    public static Object read(ValueSource source) {
        return source;
    }
}
