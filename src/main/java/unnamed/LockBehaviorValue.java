/*
 * Wraps a single int with value equality: two instances are equal when their ints match, and
 * hashCode uses Integer.hashCode, so equal values always hash alike.
 */
package unnamed;

public final class LockBehaviorValue {
    public final int value;

    public LockBehaviorValue(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof LockBehaviorValue)) {
            return false;
        }
        return this.value == ((LockBehaviorValue) obj).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "Lock3ABehavior(value=" + this.value + ")";
    }
}
