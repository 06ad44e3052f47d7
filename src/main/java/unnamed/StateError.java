/*
 * An immutable value wrapping an int code, equal by code alone. Its text form always shows
 * cause=null.
 */
package unnamed;

public final class StateError {
    public final int code;

    public StateError(int code) {
        this.code = code;
    }

    @Override
    public final boolean equals(Object o) {
        if(o==this) return true;
        if(o instanceof StateError){
            StateError other = (StateError) o;
            if(this.code==other.code)
                return true;
            else
                return false;
        }
        else
            return false;
    }

    @Override
    public final int hashCode() {
        // Example: code 0 gives 1000003 * 1000003, which wraps to -721379959.
        return (this.code ^ 1000003) * 1000003;
    }

    @Override
    public final String toString() {
        return StringBuilders.finishWith(new StringBuilder("StateError{code="), this.code, ", cause=null}");
    }
}
