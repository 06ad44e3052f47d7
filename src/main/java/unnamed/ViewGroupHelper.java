package unnamed;

import android.view.ViewGroup;

public final class ViewGroupHelper {
    public static void setLayoutSuppressed(ViewGroup group, boolean suppress) {
        group.suppressLayout(suppress);
    }
}
