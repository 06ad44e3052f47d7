/*
 * Wraps an integer status with value-based equality and hashing, and gives names to some status
 * values.
 */
package unnamed;

public final class SupportStatus {
    public final int status;

    public SupportStatus(int status) {
        this.status = status;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof SupportStatus) {
            int status = ((SupportStatus) obj).status;
            if (this.status == status) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(status);
    }

    @Override
    public final String toString() {
        // Only 1 and 2 have names; any other status prints as UNKNOWN. Equality still uses the
        // exact number, so 0 and 5 both print UNKNOWN yet are not equal.
        int status = this.status;
        if (status == 1) {
            return "SUPPORTED";
        }
        if (status == 2) {
            return "UNSUPPORTED";
        }
        return "UNKNOWN";
    }
}
