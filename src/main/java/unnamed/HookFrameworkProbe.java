/*
 * Decides whether a hooking framework is present by running five checks over arrays a caller fills
 * in before calling detect. In order, it looks for loadable class names, packages known to the
 * runtime, existing file paths, marker text in class names on the current call stack, and
 * preference XML files in the app's data directory. The first hit returns true, and false comes
 * only when nothing matches. An empty array, the default, skips its check.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** Looks for one hooking framework by its classes, code packages, files, stack markers and preference files. */
public final class HookFrameworkProbe {
    private final Context context;
    public String[] classNames = {};
    public String[] packageNames = {};
    public String[] filePaths = {};
    public String[] markers = {};
    public String[] preferenceNames = {};

    public HookFrameworkProbe(Context context) {
        this.context = context;
    }

    public boolean detect() {
        for (String name : classNames) {
            try {
                Class.forName(name);
                return true;
            } catch (ClassNotFoundException absent) {
            }
        }
        for (String name : packageNames) {
            if (Package.getPackage(name) != null) {
                return true;
            }
        }
        for (String path : filePaths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
            for (String marker : markers) {
                // The class name is upper-cased in the root locale before matching, so only
                // upper-case markers can ever match.
                if (frame.getClassName().toUpperCase(Locale.ROOT).contains(marker)) {
                    return true;
                }
            }
        }
        File preferences = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        for (String name : preferenceNames) {
            if (new File(preferences, name + ".xml").exists()) {
                return true;
            }
        }
        return false;
    }
}
