/*
 * Records why and when something closed, with an optional error code and exception. The timestamp
 * is taken at construction, so two otherwise identical records made at different moments are not
 * equal. The mask passed to the constructor picks which optional fields are kept.
 */
package unnamed;

import android.os.SystemClock;

import kotlin.jvm.internal.Intrinsics;

public final class ClosingInfo {

    public final CloseReason reason;
    public final long closingTimestamp;
    public final ErrorCode errorCode;
    public final Throwable exception;

    // Bits 4 and 8 of the mask drop the error code and the exception.
    public ClosingInfo(CloseReason reason, ErrorCode errorCode, Exception throwable, int mask) {
        // elapsedRealtimeNanos is monotonic since boot and keeps counting through deep sleep, so
        // wall-clock changes do not affect it.
        long nanoTimestamp = SystemClock.elapsedRealtimeNanos();
        // For example, mask 12 sets both bits and keeps only the reason and timestamp; mask 0
        // keeps everything.
        ErrorCode code = (mask & 4) != 0 ? null : errorCode;
        Exception error = (mask & 8) != 0 ? null : throwable;
        this.reason = reason;
        this.closingTimestamp = nanoTimestamp;
        this.errorCode = code;
        this.exception = error;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ClosingInfo)) {
            return false;
        } else {
            ClosingInfo that = (ClosingInfo) other;
            // Reason is compared by identity, and the nullable error code and exception through
            // areEqual, so two nulls match.
            if (this.reason != that.reason) {
                return false;
            } else if (this.closingTimestamp != that.closingTimestamp) {
                return false;
            } else if (!Intrinsics.areEqual(this.errorCode, that.errorCode)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.exception, that.exception);
            }
        }
    }

    @Override
    public final int hashCode() {
        // The reason's hash is seeded ×31 and folded with the timestamp first; a null error code
        // or exception then adds 0, matching the null handling in equals.
        int result = Utils.hashLong(this.reason.hashCode() * 31, 31, this.closingTimestamp);
        ErrorCode code = this.errorCode;
        result = (result + (code == null ? 0 : Integer.hashCode(code.value))) * 31;
        Throwable error = this.exception;
        return result + (error == null ? 0 : error.hashCode());
    }

    @Override
    public final String toString() {
        // The timestamp is shown through TimeFormatter rather than as raw nanoseconds.
        return "ClosingInfo(reason=" + this.reason + ", " + "closingTimestamp=" + TimeFormatter.format(this.closingTimestamp) + ", " + "errorCode=" + this.errorCode + ", " + "exception=" + this.exception + ')';
    }
}
