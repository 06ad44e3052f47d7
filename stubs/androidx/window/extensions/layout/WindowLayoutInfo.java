// Stands in for the device's window extensions (androidx.window.extensions:extensions, part of the OEM's
// system image and not served): a window layout as the extensions report it, with its display features.
package androidx.window.extensions.layout;

import java.util.List;

public final class WindowLayoutInfo {
    private final List displayFeatures;

    public WindowLayoutInfo(List displayFeatures) {
        this.displayFeatures = displayFeatures;
    }

    public List getDisplayFeatures() {
        return displayFeatures;
    }
}
