package unnamed;

/** A branch that no case matched, reported like the other failed requirements. */
public final class Assertions {
    public static void fail() {
        Failures.fail("no matching branch");
    }
}
