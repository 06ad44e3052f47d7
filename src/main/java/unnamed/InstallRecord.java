/*
 * An immutable value holding, for one package name, its ApplicationInfo flags and four timestamps,
 * each fixed by the constructor. The constructor's argument order matches the field order, so
 * callers must pass the times as install, source install, data install, then last update.
 */
package unnamed;

/** A package's four install timestamps and its ApplicationInfo flags. */
public final class InstallRecord {
    public final String packageName;
    public final int flags;
    public final long installTime;
    public final long sourceInstallTime;
    public final long dataInstallTime;
    public final long lastUpdateTime;

    public InstallRecord(String packageName, int flags, long installTime, long sourceInstallTime, long dataInstallTime, long lastUpdateTime) {
        this.packageName = packageName;
        this.flags = flags;
        this.installTime = installTime;
        this.sourceInstallTime = sourceInstallTime;
        this.dataInstallTime = dataInstallTime;
        this.lastUpdateTime = lastUpdateTime;
    }
}
