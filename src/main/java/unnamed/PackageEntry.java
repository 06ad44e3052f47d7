package unnamed;

import android.content.pm.ApplicationInfo;

/** One installed package: its name, user, ApplicationInfo flags and code and resource paths. */
public final class PackageEntry {
    public final String packageName;
    public final int userId;
    public final int flags;
    public final String codePath;
    public final String resourcePath;

    public PackageEntry(ApplicationInfo info) {
        this.packageName = info.packageName;
        this.userId = info.uid / 100000;
        this.flags = info.flags;
        this.codePath = info.sourceDir;
        this.resourcePath = info.publicSourceDir;
    }
}
