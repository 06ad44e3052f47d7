/*
 * Immutable wrapper around a long value with value-based equality, hash and string form. areEqual
 * applies the same comparison to two raw longs without wrapping them.
 */
package unnamed;

public final class StreamUseHint {
    public final long value;

    public StreamUseHint(long value) {
        this.value = value;
    }

    public static final boolean areEqual(long first, long second) {
        return first == second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof StreamUseHint) {
            long value = ((StreamUseHint) obj).value;
            if (this.value == value) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // Value 3, for example, prints as StreamUseHint(value=3).
        return "StreamUseHint(value=" + this.value + ")";
    }
}
