package unnamed;

import android.content.Context;
import androidx.window.extensions.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.extensions.ExtensionsWindowLayoutInfoAdapter;

/** The window extensions' layout in androidx.window's terms, as the library translates it. */
public final class LayoutInfoTranslator {
    public static androidx.window.layout.WindowLayoutInfo translate(Context context, WindowLayoutInfo info) {
        return ExtensionsWindowLayoutInfoAdapter.INSTANCE.translate$window_release(context, info);
    }
}
