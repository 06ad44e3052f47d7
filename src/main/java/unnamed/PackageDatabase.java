package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** The installed packages (read once) and their install records. */
public final class PackageDatabase {
    private final PackageManager packageManager;
    public final CheckHolder packageList;

    public PackageDatabase(PackageManager packageManager) {
        this.packageManager = packageManager;
        this.packageList = new CheckHolder(() -> {
            List<PackageEntry> entries = new ArrayList<>();
            for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
                entries.add(new PackageEntry(info));
            }
            return entries;
        });
    }

    /** The package's first-install and last-update times; the user id is not queried apart. */
    public PackageRecord getPackageRecord(int flags, String packageName, int userId) throws PackageManager.NameNotFoundException {
        PackageInfo info = packageManager.getPackageInfo(packageName, flags);
        return new PackageRecord(info.firstInstallTime, info.lastUpdateTime);
    }
}
