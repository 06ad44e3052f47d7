package ixrerex.camerax;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventMapping {
    // Indexed by state ordinal; ordinal 0 maps to case 1, all others to the default case.
    public static final int[] stateCases;

    static {
        // Sized from the enum, so any stage ordinal indexes safely.
        int[] cases = new int[Lifecycle.State.values().length];
        try {
            cases[0] = 1;
        } catch (NoSuchFieldError e) {}
        stateCases = cases;
    }
}
