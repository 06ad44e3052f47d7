package unnamed;

/** A package's first-install and last-update times. */
public final class PackageRecord {
    public final long installTime;
    public final long updateTime;

    public PackageRecord(long installTime, long updateTime) {
        this.installTime = installTime;
        this.updateTime = updateTime;
    }
}
