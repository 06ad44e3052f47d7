/*
 * Builds a lookup from Lifecycle.Event ordinals to small case numbers, 1 to 7, for switch
 * statements over that enum. A switch reads the array at event.ordinal() and branches on the
 * stored number.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

abstract public class LifecycleEventMap {
    /**
     * Maps Lifecycle.Event ordinals to switch cases 1–7. Ordinals not listed stay 0.
     */
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        // The array is sized to the enum's run-time constant count, so every ordinal is a valid
        // index. If ON_START has ordinal 1, then ordinals[1] becomes 2.
        int[] ordinals = new int[Lifecycle.Event.values().length];
        try {
            // Each constant is set in its own try block. If one constant is absent at run time,
            // its slot stays 0 and the others are still filled.
            ordinals[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Lifecycle.Event.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Lifecycle.Event.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = ordinals;
    }
}
