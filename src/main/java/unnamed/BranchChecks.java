package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** For a branch that no value can take. */
public final class BranchChecks {
    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }
}
