/*
 * Liveness event that carries a time value; equals and hashCode use only that time, so two
 * HoldStill events with the same time are equal and hash alike.
 */
package ixrerex.dui;

public final class HoldStill extends LivenessEvent {
    public final long time;

    public HoldStill(long time) {
        this.time = time;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HoldStill)) {
            return false;
        }
        return this.time == ((HoldStill) other).time;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.time);
    }

    @Override
    public final String toString() {
        return "HoldStill(time=" + this.time + ')';
    }
}
