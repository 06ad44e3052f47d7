/*
 * Immutable value pairing an error code with a message; equality, hashing and the text form all
 * use both fields.
 */
package unnamed;
import kotlin.jvm.internal.Intrinsics;

public final class CacheRetrievalError {
    public final String code;
    public final String message;

    public CacheRetrievalError(String code, String message) {
        super();
        this.code = code;
        this.message = message;
    }

    @Override
    public final boolean equals(Object that) {
        // Matches only an object of exactly this class, never null or a subclass; both fields
        // compare null-safely.
        return that == null || !that.getClass().equals(CacheRetrievalError.class) ? false : (this == that || Intrinsics.areEqual(this.code, ((CacheRetrievalError) that).code) && Intrinsics.areEqual(this.message, ((CacheRetrievalError) that).message));
    }

    @Override
    public final int hashCode() {
        // Mixes in the class hash, then each field hash, multiplying by 31 between steps.
        return (NullSafe.hash(this.code) + CacheRetrievalError.class.hashCode() * 31) * 31 + NullSafe.hash(this.message);
    }

    @Override
    public final String toString() {
        return StringHelpers.concat("CacheRetrievalError(code=", this.code, ", message=", this.message, ")");
    }
}
