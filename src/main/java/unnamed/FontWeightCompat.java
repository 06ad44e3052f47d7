package unnamed;

import android.content.res.Configuration;

/** The font weight the user adds to every text (API 31). */
public final class FontWeightCompat {
    public static int weightAdjustment(Configuration configuration) {
        return configuration.fontWeightAdjustment;
    }
}
