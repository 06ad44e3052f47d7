package unnamed;

/** The cell text that stands for a failed value. */
public final class ErrorText {
    public static String describe(Exception e) {
        return e.toString();
    }
}
