/*
 * Collects storage statistics for this app on each storage volume and turns them into rows of
 * strings, one cell per column spec. The constructor looks up the storage and storage-stats
 * services, keeping null for any it cannot get. collect gathers distinct volume UUIDs, starting
 * with the one holding the app's files directory, queries stats for this package and user on each,
 * wraps the result with its position in AppStorageInfo and runs every column's extractor on it.
 * Errors become descriptive text in the row and go to errorHandler when it is not null; with
 * either service missing the result is empty.
 */
package unnamed;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import kotlin.collections.CollectionsKt;

public final class StorageStatsProvider extends WorkSpec {
    public final Context context;
    public final List<CheckSpec> columns;
    public final ErrorReporter errorHandler;
    public final StorageManager storageManager;
    public final StorageStatsManager statsManager;
    public final String NAME;

    public StorageStatsProvider(Context context, ArrayList<CheckSpec> columns, ErrorReporter errorHandler) {
        super(errorHandler);
        this.context = context;
        this.columns = columns;
        this.errorHandler = errorHandler;
        StorageManager manager = null;
        try {
            // "storage" is the STORAGE_SERVICE name; a failed lookup or cast leaves the manager
            // null.
            Object service = this.context.getSystemService("storage");
            if (service != null) {
                manager = (StorageManager) service;
            }
        } catch (Exception ignored) {
        }

        this.storageManager = manager;
        StorageStatsManager mgr = null;
        try {
            Object service = this.context.getSystemService("storagestats");
            // StorageStatsManager exists only from API 26; on older platforms resolving the class
            // throws NoClassDefFoundError, which leaves the field null.
            mgr = service instanceof StorageStatsManager ? (StorageStatsManager) service : null;
        } catch (NoClassDefFoundError ignored) {
        }

        this.statsManager = mgr;
        this.NAME = "StorageStats";
    }

    @Override
    public Object collect() {
        final Context context = this.context;
        final ErrorReporter errorHandler = this.errorHandler;
        // List<List<String>>
        final List result = new LinkedList();

        // Insertion order sets row order, and a volume whose UUID matches an earlier one adds no
        // second row.
        final Set uuids = new LinkedHashSet();
        final StorageManager manager = this.storageManager;
        if (manager != null) {
            final StorageStatsManager statsManager = this.statsManager;
            if (statsManager != null) {
                try {
                    // If this throws, the outer catch skips every volume and no rows are made; if
                    // the volume list fails later, only the files-dir row remains.
                    UUID pathUuid = manager.getUuidForPath(context.getFilesDir());
                    uuids.add(pathUuid);
                    List<StorageVolume> volumes = manager.getStorageVolumes();
                    Iterator<StorageVolume> volumeIterator = volumes.iterator();

                    while (volumeIterator.hasNext()) {
                        StorageVolume volume = volumeIterator.next();

                        try {
                            String volumeUuid = volume.getUuid();
                            // Volumes with no UUID are skipped without the fallback below.
                            if (volumeUuid != null) {
                                // A FAT-style id such as "1234-ABCD" does not parse and falls to
                                // the volume's storage UUID below.
                                uuids.add(UUID.fromString(volumeUuid));
                            }
                        } catch (IllegalArgumentException e) {
                            // getStorageUuid needs API 31, so on older versions a volume whose id
                            // does not parse is dropped.
                            if (Build.VERSION.SDK_INT >= 31) {
                                UUID storageUuid = volume.getStorageUuid();
                                if (storageUuid != null) {
                                    uuids.add(storageUuid);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                  if (errorHandler != null)
                      errorHandler.report(e, null);
                }

                final String packageName = context.getPackageName();
                Iterator uuidIterator = uuids.iterator();
                int index = 0;

                while (uuidIterator.hasNext()) {
                    Object next = uuidIterator.next();
                    int nextIndex = index + 1;
                    if (index < 0)
                        CollectionsKt.throwCountOverflow();

                    UUID statIds = (UUID) next;
                    final LinkedList<String> values = new LinkedList();
                    try {
                        // A failed query leaves the row with a single error text instead of one
                        // cell per column.
                        final AppStorageInfo entry = new AppStorageInfo(
                                index,
                                statsManager.queryStatsForPackage(statIds, packageName, android.os.Process.myUserHandle())
                        );
                        Iterator<CheckSpec> columnIterator = this.columns.iterator();

                        while (columnIterator.hasNext()) {
                            final CheckSpec column = columnIterator.next();

                            try {
                                // A missing extractor gives a null cell and a failing one gives
                                // error text, so a queried row has one cell per column in column
                                // order.
                                values.add(column.extractor != null ? (String) column.extractor.invoke(entry) : null);
                            } catch (Exception e) {
                               values.add(ErrorText.describe(e));
                                if (errorHandler != null)
                                    errorHandler.report(e, null);
                            }
                        }
                    } catch (Exception e) {
                        values.add(ErrorText.describe(e));
                       if (errorHandler != null)
                           errorHandler.report(e, null);
                    }

                    // Rows are added even when their query failed, so row positions match index.
                    result.add(values);
                    index = nextIndex;
                }
            }
        }

        return result;
    }

    @Override
    public final String getName() {
        return this.NAME;
    }
}
