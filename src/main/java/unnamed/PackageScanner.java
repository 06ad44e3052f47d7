package unnamed;

import android.content.pm.PackageManager;

/** Holds the installed-package database that the setup-day estimate reads. */
public final class PackageScanner {
    public final Object packageDatabase;

    public PackageScanner(PackageManager packageManager) {
        this.packageDatabase = new PackageDatabase(packageManager);
    }
}
