/*
 * Collects the application context, a package scanner and holders for system services, this app's
 * package info and a time-zone check for device checks. Each holder gets a supplier that fetches
 * its object from the context. Static helpers test whether this process's memory map mentions any
 * given library name and whether any named package is installed.
 */
package unnamed;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.UserManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.TimeZone;

/** The context and lazily got services that the device checks read. */
public final class RootDetector {
    public final Object context;
    public final CheckHolder windowManager;
    public final CheckHolder telephonyManager;
    public final CheckHolder packageInfo;
    public final CheckHolder wallpaperManager;
    public final CheckHolder accessibilityManager;
    public final CheckHolder userManager;
    public final CheckHolder timeZoneCheck;
    public final PackageScanner scanner;
    public final ErrorReporter reporter;

    public RootDetector(Context context, ErrorReporter reporter) {
        this.context = context;
        this.reporter = reporter;
        this.windowManager = new CheckHolder(() -> context.getSystemService(WindowManager.class));
        this.telephonyManager = new CheckHolder(() -> context.getSystemService(TelephonyManager.class));
        this.packageInfo = new CheckHolder(() -> {
            try {
                // Flags 0 asks only for the basic PackageInfo of this app's own package; the
                // checked NameNotFoundException is rethrown unchecked as IllegalStateException
                // with the cause kept.
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        this.wallpaperManager = new CheckHolder(() -> context.getSystemService(WallpaperManager.class));
        this.accessibilityManager = new CheckHolder(() -> context.getSystemService(AccessibilityManager.class));
        this.userManager = new CheckHolder(() -> context.getSystemService(UserManager.class));
        this.timeZoneCheck = new CheckHolder(new ContextSupplier(context, 12));
        // The scanner gets the package manager once, at construction.
        this.scanner = new PackageScanner(context.getPackageManager());
    }

    /**
     * The detector argument is not read; the result is TimeZoneProvider's static field, set from
     * TimeZone.getDefault() when that class loads, so a later change of the default zone shows
     * only if the field is reassigned.
     */
    public static TimeZone timeZone(RootDetector detector) {
        return TimeZoneProvider.timeZone;
    }

    /** Whether a line of this process's memory map names one of the libraries. */
    public static boolean mapsContain(String... names) throws IOException {
        // /proc/self/maps lists the current process's memory mappings one per line, with any
        // mapped file's path; try-with-resources closes the reader even on the early return.
        try (BufferedReader maps = new BufferedReader(new FileReader("/proc/self/maps"))) {
            for (String line = maps.readLine(); line != null; line = maps.readLine()) {
                for (String name : names) {
                    // A plain case-sensitive substring test, so a name "abc" also matches a path
                    // containing "xabcy"; with no names nothing matches and the whole file is read
                    // before returning false.
                    if (line.contains(name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isAnyPackageInstalled(RootDetector detector, String... packageNames) {
        // Reads the package manager from the stored context on every call rather than using the
        // scanner.
        PackageManager packageManager = ((Context) detector.context).getPackageManager();
        for (String name : packageNames) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is absent or not
                // visible to this app, so reaching the return means found, and the first hit ends
                // the loop.
                packageManager.getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException absent) {
            }
        }
        // No names, or none found, gives false.
        return false;
    }
}
