/*
 * Immutable value that pairs an int color with a callback, and equals and hashCode both cover the
 * two fields, so two instances match only when the color is the same and the callbacks are equal
 * objects.
 */
package ixrerex.liveness;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;


public final class ColorChange {

    public final int color;
    public final Function0 onApplied;

    public ColorChange(int color, Function0 onApplied) {
        this.color = color;
        this.onApplied = onApplied;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ColorChange)) return false;

        ColorChange colorChange = (ColorChange) obj;
        if (this.color != colorChange.color) return false;
        if (Intrinsics.areEqual(onApplied, colorChange.onApplied)) return true;

        return false;
    }

    @Override
    public int hashCode() {
        // onApplied must be non-null here, since its hashCode is called directly.
        return onApplied.hashCode() + (Integer.hashCode(this.color) * 31);
    }

    @Override
    public String toString() {
        return "PhotinusColor(color=" + this.color + ", onApplied=" + this.onApplied + ')';
    }
}
