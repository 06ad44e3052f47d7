package unnamed

import android.os.storage.StorageManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowStorageManager
import java.io.File
import java.util.UUID

/** Robolectric's storage manager, with the app's files on the default volume (it has no getUuidForPath). */
@Implements(StorageManager::class)
class ShadowUuidStorageManager : ShadowStorageManager() {
    @Implementation
    fun getUuidForPath(path: File): UUID = StorageManager.UUID_DEFAULT
}
