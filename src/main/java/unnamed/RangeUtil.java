package unnamed;

import androidx.core.math.MathUtils;

/** Range helpers. */
public final class RangeUtil {
    public static int clamp(int value, int min, int max) {
        return MathUtils.clamp(value, min, max);
    }
}
