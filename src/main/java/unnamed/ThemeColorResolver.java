package unnamed;

import android.view.View;

import com.google.android.material.color.MaterialColors;

/** A colour of the view's theme. */
public final class ThemeColorResolver {
    public static int resolve(View view, int attribute) {
        return MaterialColors.getColor(view, attribute);
    }
}
