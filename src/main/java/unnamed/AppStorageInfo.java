package unnamed;

import android.app.usage.StorageStats;

/** The storage stats of one volume; uid is the volume's index. */
public final class AppStorageInfo {
    public final int uid;
    public final StorageStats stats;

    public AppStorageInfo(int uid, StorageStats stats) {
        this.uid = uid;
        this.stats = stats;
    }
}
